/*
 * Holds one color: its ID, its R, G and B parts, a razlika value, a name and a group. The natural
 * order compares Ime. Three comparators sort by ID, by Ime, or by razlika in ascending order.
 */
package com.telnono.jub_mobile;

import java.util.Comparator;

public class DetaljiBoje implements Comparable<DetaljiBoje>{

int ID;
int R, G, B;     //RGB komponente boja
double razlika;
String Ime;
String Grupa;     //Grupa boja

public static void main (String args[]) {
	
}

public DetaljiBoje(int i, int r, int g, int b, double raz, String ime, String gr) {
	this.ID = i;
	this.R = r;
	this.G = g;
	this.B = b;
	this.razlika = raz;
	this.Ime = ime;
	this.Grupa = gr;
}
public DetaljiBoje() {
	
}

public int getID() {
	return ID;
}

public void setID(int iD) {
	ID = iD;
}

public String getIme() {
	return Ime;
}

public void setIme(String ime) {
	Ime = ime;
}

public int getR() {
	return R;
}

public void setR(int r) {
	R = r;
}

public int getG() {
	return G;
}

public void setG(int g) {
	G = g;
}
public int getB() {
	return B;
}

public void setB(int b) {
	B = b;
}

public double getRazlika() {
	return razlika;
}

public void setRazlika(double razlika) {
	this.razlika = razlika;
}

@Override
public int compareTo(DetaljiBoje db) {
	// Uses case-sensitive String order; a null Ime throws NullPointerException.
	return this.Ime.compareTo(db.Ime);
}
public static class OrderByID implements Comparator<DetaljiBoje> {

    @Override 
    public int compare(DetaljiBoje db1, DetaljiBoje db2) {
        return db1.ID > db2.ID ? 1 : (db1.ID < db2.ID ? -1 : 0);
    }
}
public static class OrderByIme implements Comparator<DetaljiBoje> {

    @Override 
    public int compare(DetaljiBoje db1, DetaljiBoje db2) {
        return db1.compareTo(db2);
    }
}

public static class OrderByRazlika implements Comparator<DetaljiBoje> {

    @Override 
    public int compare(DetaljiBoje db1, DetaljiBoje db2) {
        // Sorts in ascending order, so 1.0 comes before 2.5; a NaN razlika compares equal to every
        // value.
        return db1.razlika > db2.razlika ? 1 : (db1.razlika < db2.razlika ? -1 : 0);
    }
}
}
