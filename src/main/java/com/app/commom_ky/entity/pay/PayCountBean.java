/*
 * Keeps a count for each account name. equals compares only the account, reading null as empty, so
 * two beans for one account match whatever their counts.
 */
package com.app.commom_ky.entity.pay;

public class PayCountBean {


    private String account;
    private int count;

    @Override
    public boolean equals(Object obj) {
        return obj != null && (obj instanceof PayCountBean) && ((PayCountBean) obj).getAccount().equals(getAccount());
    }

    public String getAccount() {
        return account == null ? "" : account;
    }

    public int getCount() {
        return count;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
