package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.fruit.model.SkillListModel;
import java.util.List;

/**
 * 技能列表
 */
public class SkillListBean implements JsonInterface {

    public String status;
    public List<SkillListModel> res;

    public String getStatus() {
        return status;
    }

    public List<SkillListModel> getRes() {
        return res;
    }
}
