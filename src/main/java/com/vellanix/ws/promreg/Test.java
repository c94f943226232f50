/*
 * Console check that builds a VasReg stub from the locator, then prints the text after the last
 * dot of a sample reply.
 */
package com.vellanix.ws.promreg;

public class Test {
    public static void main(String[] args) throws Exception{
       VasRegService service = new VasRegServiceLocator();
        service.getVasReg();
        String ip="0.0.0.0";
        String username="DANGKYDVU";
        String staDate="02/10/2009 15:00";
        String endDate=null;
        String type="C";
        String isdn="84900000000";
        String pck_code="GPD1";
        String abc="E006: Subscriber is already using Charge package code.TV7";
        // Prints TV7 here; with no dot, lastIndexOf gives -1 and the whole string prints.
        System.out.println(abc.substring(abc.lastIndexOf(".")+1));
    }
}
