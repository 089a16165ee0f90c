/*
 * Minimal serializable pair of a bank id and a bank name.
 */
package com.lorvafen.azb.kn.self.beans;

import java.io.Serializable;

public class BankSearch implements Serializable {

    public String bank_id;
    public String bank_name;
}
