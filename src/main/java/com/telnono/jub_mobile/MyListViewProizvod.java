/*
 * Holds only an empty main, so running it does nothing.
 */
package com.telnono.jub_mobile;

public class MyListViewProizvod 
{

	  public static void main(String[] args) {

	}

}
