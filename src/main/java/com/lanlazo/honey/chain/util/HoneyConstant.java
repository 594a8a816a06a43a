/*
 * Holds shared constants: preference keys with the current user's phone number added at the end, a
 * data version number, and the enums for introduce, publish and ticket types.
 */
package com.lanlazo.honey.chain.util;

import com.lanlazo.honey.chain.util.prefs.UserManager;

/*
 * 蜂蜜项目中使用的常量数据
 */
public class HoneyConstant {

    /**
     * UserManager.getUserPhone() is read once, when the class is initialised, so these keys keep
     * that phone number for the rest of the process.
     */
    public static final String accountDataKey = "payment_account_data" + UserManager.getUserPhone();
    public static final String accountDataV2Key = "payment_account_data_v2" + UserManager.getUserPhone();
    public static final String accountDataSrcKey = "payment_account_data_src" + UserManager.getUserPhone();

    public static int dataVersion = 3;

    public enum IntroduceType{
        score,ticket,union;
    }

    public enum PublishType{
        score,ticket,union;
    }

    public enum TicketType{
        /**
         * none carries -1, and the other kinds carry ids 1 to 3, which getTypeId returns.
         */
        none(-1),full_reduce(1),discount(2),exchange(3);

        private int typeId;
        private TicketType(int typeId){
            this.typeId = typeId;
        }

        public int getTypeId(){
            return typeId;
        }
    }


}
