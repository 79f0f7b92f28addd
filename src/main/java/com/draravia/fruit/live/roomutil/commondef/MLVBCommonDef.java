/*
 * Groups shared constants: how a custom field is changed (set, add or subtract) and a table of
 * numeric result codes.
 */
package com.draravia.fruit.live.roomutil.commondef;

public class MLVBCommonDef {

    // 自定义Field操作
    public enum CustomFieldOp {
        SET,        // =
        INC,        // +=
        DEC         // -=
    }

    public interface ErrorCodes {

        int DEFAULT_CODE = 1000;
        int ERROR_CODE_1 = -1;
        int ERROR_CODE_2 = -2;
        int ERROR_CODE_3 = -3;
        int ERROR_CODE_4 = -4;
        int ERROR_CODE_5 = -5;
        int ERROR_CODE_6 = -6;
        int ERROR_CODE_7 = -7;
    }
}
