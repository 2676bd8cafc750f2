/*
 * Checked exception that carries an integer result code, set when constructed and read through
 * getResultado.
 */
package com.dormetro.firma.core.excepciones;

public class urlHttpNotFoundException extends Exception{
  int resultado;
	public urlHttpNotFoundException ( int resultado)
	{
    this.resultado=resultado;
	}

	public int getResultado(){
    return resultado;
  }



}
