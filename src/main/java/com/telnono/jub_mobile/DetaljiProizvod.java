/*
 * Stores one product record as plain fields with matching getters and setters, and no other logic.
 * It has an Integer IDProizbod, a Boolean Aktivnost and thirteen String fields, from Naziv to
 * Drzava.
 */
package com.telnono.jub_mobile;

public class DetaljiProizvod {
	
	/**
	 * Boxed, so a record whose id was never set holds null, and unboxing that into an int throws
	 * NullPointerException.
	 */
	Integer IDProizbod;
	/**
	 * A null Boolean used directly in an if condition throws, so check it for null first.
	 */
	Boolean Aktivnost;
	
	String Naziv;
	String Opis;
	String Upotreba;
	String Potrosnja;
	/**
	 * Stored as a String like Potrosnja, so any arithmetic on it needs parsing first.
	 */
	String Potrosnja_int;
	String Pakovanje;
	String RokUpotrebe;
	String Skladistenje;
	String Osobine;
	String Priprema;
	/**
	 * A String here, not a Drawable as in DetaljiPocetni.
	 */
	String Slika;
	String Nijanse;
	String Drzava;
	
	public static void main (String args[]) {
		
	}
	
	
	public String getDrzava() {
		return Drzava;
	}


	public void setDrzava(String drzava) {
		Drzava = drzava;
	}


	public Integer getIDProizbod() {
		return IDProizbod;
	}


	public void setIDProizbod(Integer iDProizbod) {
		IDProizbod = iDProizbod;
	}


	public String getNaziv() {
		return Naziv;
	}


	public void setNaziv(String naziv) {
		Naziv = naziv;
	}


	public String getOpis() {
		return Opis;
	}


	public void setOpis(String opis) {
		Opis = opis;
	}


	public String getUpotreba() {
		return Upotreba;
	}


	public void setUpotreba(String upotreba) {
		Upotreba = upotreba;
	}


	public String getPotrosnja() {
		return Potrosnja;
	}


	public void setPotrosnja(String potrosnja) {
		Potrosnja = potrosnja;
	}


	public String getPotrosnja_int() {
		return Potrosnja_int;
	}


	public void setPotrosnja_int(String potrosnja_int) {
		Potrosnja_int = potrosnja_int;
	}


	public String getPakovanje() {
		return Pakovanje;
	}


	public void setPakovanje(String pakovanje) {
		Pakovanje = pakovanje;
	}


	public String getRokUpotrebe() {
		return RokUpotrebe;
	}


	public void setRokUpotrebe(String rokUpotrebe) {
		RokUpotrebe = rokUpotrebe;
	}


	public String getSkladistenje() {
		return Skladistenje;
	}


	public void setSkladistenje(String skladistenje) {
		Skladistenje = skladistenje;
	}


	public String getOsobine() {
		return Osobine;
	}


	public void setOsobine(String osobine) {
		Osobine = osobine;
	}


	public String getPriprema() {
		return Priprema;
	}


	public void setPriprema(String priprema) {
		Priprema = priprema;
	}


	public String getSlika() {
		return Slika;
	}


	public void setSlika(String slika) {
		Slika = slika;
	}


	public String getNijanse() {
		return Nijanse;
	}


	public void setNijanse(String nijanse) {
		Nijanse = nijanse;
	}


	public Boolean getAktivnost() {
		return Aktivnost;
	}


	public void setAktivnost(Boolean aktivnost) {
		Aktivnost = aktivnost;
	}

	
 
}
