/*
 * Screen side of the user center, with one method that receives and shows the loaded user data.
 */
package com.dratavex.chargingpile.app.usercenter.contract;

import com.dratavex.chargingpile.app.usercenter.entity.UserCenterDataEntity;
import com.dratavex.lib_uiframework.base.BaseView;

public interface UserCenterContract {
    interface View extends BaseView {
        void showUserCenter(UserCenterDataEntity data);
    }
}
