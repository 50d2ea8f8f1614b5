/*
 * Plain pair of a function name and an int type, built through the constructor rather than read
 * from a response; getFunctionName returns "" for a null name.
 */
package com.app.commom_ky.entity.user;

public class UserFunctionBean {
    private String functionName;
    private int functionType;

    public UserFunctionBean(String functionName, int functionType) {
        this.functionName = functionName;
        this.functionType = functionType;
    }

    public String getFunctionName() {
        return functionName == null ? "" : functionName;
    }

    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }
}
