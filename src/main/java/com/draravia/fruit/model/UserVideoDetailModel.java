/*
 * Subclass of BaseViewModel that adds no fields or behaviour of its own.
 */
package com.draravia.fruit.model;

import com.draravia.corelib.BaseViewModel;

public class UserVideoDetailModel extends BaseViewModel {
}
