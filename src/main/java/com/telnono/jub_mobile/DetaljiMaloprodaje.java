/*
 * Holds one retail location: its name, address parts, phones, email, coordinates as strings, four
 * Integer flags and a distance. AdapterMaloprodajeGrupe shows these fields in its rows. Its filter
 * reads Mesto, Drzava and the flags, and counts a flag as set only when it equals 1. The natural
 * order is by Naziv, and nested comparators sort by region, by distance or by Mesto.
 */
package com.telnono.jub_mobile;

import java.util.Comparator;

public class DetaljiMaloprodaje implements Comparable<DetaljiMaloprodaje>  {
	
	String Drzava;
	String Naziv;
	String Adresa;
	String Mesto;
	String Zip;
	String Telefon;
	String Mobilni;
	String LatX;
	String LonY;
	String Email;
	/**
	 * The adapter's filter compares these flags to 1, which unboxes them, so they must be non-null
	 * whenever it runs.
	 */
	Integer JUMIX; 
	Integer CENTAR;
	Integer JUBIZOL;
	Integer HIDROZOL;
	/**
	 * The adapter does not show this value; here only OrderByRazdaljina reads it, and it needs the
	 * value non-null.
	 */
	Double Razdaljina;
	
	public static void main (String args[]) {
		
	}
	
	
	public String getDrzava() {
		return Drzava;
	}


	public void setDrzava(String drzava) {
		Drzava = drzava;
	}


	public String getNaziv() {
		return Naziv;
	}


	public void setNaziv(String naziv) {
		Naziv = naziv;
	}


	public String getAdresa() {
		return Adresa;
	}


	public void setAdresa(String adresa) {
		Adresa = adresa;
	}


	public String getMesto() {
		return Mesto;
	}


	public void setMesto(String mesto) {
		Mesto = mesto;
	}


	public String getZip() {
		return Zip;
	}


	public void setZip(String zip) {
		Zip = zip;
	}


	public String getTelefon() {
		return Telefon;
	}


	public void setTelefon(String telefon) {
		Telefon = telefon;
	}


	public String getMobilni() {
		return Mobilni;
	}


	public void setMobilni(String mobilni) {
		Mobilni = mobilni;
	}


	public String getLatX() {
		return LatX;
	}


	public void setLatX(String latX) {
		LatX = latX;
	}


	public String getLonY() {
		return LonY;
	}


	public void setLonY(String lonY) {
		LonY = lonY;
	}


	public String getEmail() {
		return Email;
	}


	public void setEmail(String email) {
		Email = email;
	}


	public Integer getJUMIX() {
		return JUMIX;
	}


	public void setJUMIX(Integer jUMIX) {
		JUMIX = jUMIX;
	}


	public Integer getCENTAR() {
		return CENTAR;
	}


	public void setCENTAR(Integer cENTAR) {
		CENTAR = cENTAR;
	}


	public Integer getJUBIZOL() {
		return JUBIZOL;
	}


	public void setJUBIZOL(Integer jUBIZOL) {
		JUBIZOL = jUBIZOL;
	}


	public Integer getHIDROZOL() {
		return HIDROZOL;
	}


	public void setHIDROZOL(Integer hIDROZOL) {
		HIDROZOL = hIDROZOL;
	}


	public Double getRazdaljina() {
		return Razdaljina;
	}


	public void setRazdaljina(Double razdaljina) {
		Razdaljina = razdaljina;
	}


	@Override
	public int compareTo(DetaljiMaloprodaje md) {
		return this.Naziv.compareTo(md.Naziv);
	}
	 
	public static class OrderByRegion implements Comparator<DetaljiMaloprodaje> {

	    @Override 
	    public int compare(DetaljiMaloprodaje pd1, DetaljiMaloprodaje pd2) {
	        // Nulls sort first and two nulls are equal, so null against "Srbija" gives -1.
	        // Non-null values use case-sensitive String order, so "B" sorts before "a".
	        if (pd1.Drzava == null || pd2.Drzava == null) {
	            return (pd1.Drzava == pd2.Drzava) ? 0 : ((pd1.Drzava == null) ? -1 : 1);
	        }
	        return pd1.Drzava.compareTo(pd2.Drzava);
	        
	    }
	}
	public static class OrderByRazdaljina implements Comparator<DetaljiMaloprodaje> {

		@Override
		    public int compare(DetaljiMaloprodaje pd1, DetaljiMaloprodaje pd2) {
		        // Unboxes both values and sorts in ascending order, so 1.2 comes before 3.4.
		        return pd1.Razdaljina > pd2.Razdaljina ? 1 : (pd1.Razdaljina < pd2.Razdaljina ? -1 : 0);
		        
		    }
	}
	
	public static class OrderByMesto implements Comparator<DetaljiMaloprodaje> {

	    @Override 
	    public int compare(DetaljiMaloprodaje pd1, DetaljiMaloprodaje pd2) {
	        // Applies the same null rule as OrderByRegion to Mesto.
	        if (pd1.Mesto == null || pd2.Mesto == null) {
	            return (pd1.Mesto == pd2.Mesto) ? 0 : ((pd1.Mesto == null) ? -1 : 1);
	        }
	        return pd1.Mesto.compareTo(pd2.Mesto);
	    }
	}
}
