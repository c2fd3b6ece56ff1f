/*
 * Holds one row of a traffic-violation query result. It has the plate and holder, when and where
 * the violation happened, the fine, the points deducted and the behavior, plus the handling and
 * cancellation states and the handling time. Each field is a plain value with a getter and setter
 * and no checks. The status fields are free strings, not codes checked here.
 */
package com.zaltetia.android.ipolice.entity;

/**
 * 违章列表查询
 */
public class GetVolation {

    private String type;			// 查询类型
    private String platenumber;		// 车牌号码
    /**
     * Both times are longs, so an unset time reads as 0 rather than null.
     */
    private long ltime;				// 违章时间
    private String laddress;		// 地点
    /**
     * A double, so amounts are held as binary floating point, not as exact decimals.
     */
    private double fines;			// 罚款金额
    private String hstatus;			// 处理状态
    private long htime;				// 处理时间
    private String cstatus;			// 消证状态

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPlatenumber() {
        return platenumber;
    }

    public void setPlatenumber(String platenumber) {
        this.platenumber = platenumber;
    }

    public long getLtime() {
        return ltime;
    }

    public void setLtime(long ltime) {
        this.ltime = ltime;
    }

    public String getLaddress() {
        return laddress;
    }

    public void setLaddress(String laddress) {
        this.laddress = laddress;
    }

    public double getFines() {
        return fines;
    }

    public void setFines(double fines) {
        this.fines = fines;
    }

    public String getHstatus() {
        return hstatus;
    }

    public void setHstatus(String hstatus) {
        this.hstatus = hstatus;
    }

    public long getHtime() {
        return htime;
    }

    public void setHtime(long htime) {
        this.htime = htime;
    }

    public String getCstatus() {
        return cstatus;
    }

    public void setCstatus(String cstatus) {
        this.cstatus = cstatus;
    }

    public int getLcredit() {
        return lcredit;
    }

    public void setLcredit(int lcredit) {
        this.lcredit = lcredit;
    }

    public String getLbehavior() {
        return lbehavior;
    }

    public void setLbehavior(String lbehavior) {
        this.lbehavior = lbehavior;
    }

    public String getHolder() {
        return holder;
    }

    public void setHolder(String holder) {
        this.holder = holder;
    }

    /**
     * These three fields are declared after their accessors, which does not change how those
     * accessors behave.
     */
    private int lcredit;			// 扣分
    private String lbehavior;		// 违章行为
    private String holder;			// 车主

}
