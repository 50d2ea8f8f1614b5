/*
 * Holds a phone-check response whose two flags arrive as strings and are read back as ints.
 */
package com.app.commom_ky.entity.phone;

import com.app.commom_ky.entity.BaseApiResponse;

public class PhoneCheckBean extends BaseApiResponse<PhoneCheckBean> {
    private String bound_mobile;
    private String exist;

    /**
     * Integer.valueOf parses the stored text, so "1" gives 1, while null, blank or non-numeric
     * text is caught and read as 0.
     */
    public int getBound_mobile() {
        try{
            return Integer.valueOf(bound_mobile);
        }catch (Exception e){
            return 0;
        }
    }

    public int getExist() {
        try{
            return Integer.valueOf(exist);
        }catch (Exception e){
            return 0;
        }
    }

    public void setBound_mobile(String bound_mobile) {
        this.bound_mobile = bound_mobile;
    }

    public void setExist(String exist) {
        this.exist = exist;
    }
}
