package com.lanlazo.honey.chain.bean;

/**
 * A filter choice of the balance list: its label, the type code sent to the server and whether
 * it is ticked.
 */
public class BalanceScreeningBean {
    private final String name;
    private final String type;
    private boolean check;

    public BalanceScreeningBean(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
