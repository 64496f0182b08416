/*
 * Groups three String values, PushCustomer, LookCustomer and BusinessCustomer, with plain getters
 * and setters in a Serializable class.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class LookContent implements Serializable
{
    /**
     * Fixed serialization version id; altering it breaks reading of instances serialized earlier.
     */
    private static final long serialVersionUID = -981053357010269942L;
    /**
     * All three values are Strings and are stored unchanged, including null.
     */
    private String PushCustomer;
    private String LookCustomer;
    private String BusinessCustomer;
    
    public String getPushCustomer()
    {
        return PushCustomer;
    }
    public void setPushCustomer(String pushCustomer)
    {
        PushCustomer = pushCustomer;
    }
    public String getLookCustomer()
    {
        return LookCustomer;
    }
    public void setLookCustomer(String lookCustomer)
    {
        LookCustomer = lookCustomer;
    }
    public String getBusinessCustomer()
    {
        return BusinessCustomer;
    }
    public void setBusinessCustomer(String businessCustomer)
    {
        BusinessCustomer = businessCustomer;
    }
    
}
