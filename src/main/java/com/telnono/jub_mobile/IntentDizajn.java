/*
 * Declares IntentDizajn, whose only member is an empty static main method.
 */
package com.telnono.jub_mobile;

public class IntentDizajn  {

	public static void main(String[] args) {
			
	}



}
