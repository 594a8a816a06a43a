/*
 * Holds one shop rule: its display text and a type code tested by the two helpers, which expect
 * type to be non-null.
 */
package com.lanlazo.honey.chain.bean;

public class ShopRuleBean{
    private String ruleStr;
    private String type;

    public boolean isRuleTypeOne(){
        return type.equals("1");
    }
    public boolean isRuleTypeTwo(){
        return type.equals("2");
    }

    public String getRuleStr() {
        return ruleStr;
    }
}
