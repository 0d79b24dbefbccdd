/*
 * Data holder for a work record linking a company id and name to position, status, contact details
 * and two int called flags.
 */
package com.drametro.workzcb.moudle.bean;

public class WorkRecordEntity {

    public int companyId;
    public String companyName;
    public String position;
    public String coordinate;
    public String created;
    public int status;
    public String person;
    public String contact;
    public int companyCalled;
    public int workerCalled;


}
