/*
 * Plain serializable record of a bank: id, name and letter.
 */
package com.lorvafen.azb.kn.self.beans;

import java.io.Serializable;

public class Bank implements Serializable
{
	public String id;   
	public String name;
	public String letter;
}
