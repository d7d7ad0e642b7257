/*
 * Serializable plan details: member and paid counts, expiry and trial state, payment type, a day
 * count and a status, with the dates arriving as strings.
 */
package com.lanvaza.thoughts.model;

import java.io.Serializable;

public class Plan implements Serializable{
    private static final long serialVersionUID = -1778064727402335996L;
    public int membersCount;//当前成员数量
    public int paidCount;//企业付费成员数量
    public String expired;
    public String payType;
    public int days;

    public String status;
    public boolean isExpired;
    public boolean isTrialExpired;//试用版 false未过期；true过期

    public String trialType;//试用版本计划 ，
    public String trialExpired;//试用到期日，

    public String objectType;

}
