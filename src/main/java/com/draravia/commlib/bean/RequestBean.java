/*
 * Plain data holder for twelve values, each kept in a public field and reachable through a
 * matching setter and getter; the class implements JsonInterface and declares no other methods.
 */
package com.draravia.commlib.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * Because the fields are public, callers can read or write them directly as well as through the
 * accessors. The setters do no checks, so a null String or any numeric value is stored exactly as
 * given.
 */
public class RequestBean implements JsonInterface {

    /**
     * Until something is assigned, the long and int fields hold 0 and the String fields hold null.
     */
    public long t;
    public long et;
    public String u;
    public String to;
    public String p;
    public String pa;
    public int f;
    public int pt;
    public int c;
    public int a;
    public String an;
    public String ap;

    public void setT(long t) {
        this.t = t;
    }

    public void setEt(long et) {
        this.et = et;
    }


    public void setU(String u) {
        this.u = u;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setPa(String pa) {
        this.pa = pa;
    }

    public void setF(int f) {
        this.f = f;
    }

    public void setPt(int pt) {
        this.pt = pt;
    }

    public void setC(int c) {
        this.c = c;
    }

    public void setA(int a) {
        this.a = a;
    }

    public void setAn(String an) {
        this.an = an;
    }

    public void setAp(String ap) {
        this.ap = ap;
    }

    public int getA() {
        return a;
    }

    public String getAn() {
        return an;
    }

    public String getAp() {
        return ap;
    }

    public int getC() {
        return c;
    }

    public long getEt() {
        return et;
    }

    public int getF() {
        return f;
    }

    public String getP() {
        return p;
    }

    public String getPa() {
        return pa;
    }

    public int getPt() {
        return pt;
    }

    public long getT() {
        return t;
    }

    public String getTo() {
        return to;
    }

    public String getU() {
        return u;
    }
}
