/*
 * Serializable record linking a food to a dish, with a quantity and a unit id. It has plain
 * getters and setters and does not carry the audit fields.
 */
package com.miretix.dietetic.persistencia.entitys;

import java.io.Serializable;

public class AlimentoPlatoEntity implements Serializable{
	
	private static final long serialVersionUID = 6862210680590131054L;

	/**
	 * Set to 0 here, which is also Java's default for an int field.
	 */
	private int _id = 0;
	private int idAlimentoPlato;
	private int idPlato;
	private int idAlimento ;
	/**
	 * A byte, so unit ids must fit in -128 to 127; the quantity beside it is a double and can take
	 * fractions.
	 */
	private byte idUnidad;
	private double cantidad;

	@Override
	public String toString() {
		// Prints every field in declaration order, each one prefixed with a "+".
		return "AlimentoPlatoEntity[+_id:"+_id+"+idAlimentoPlato:"+idAlimentoPlato+"+idPlato:"+idPlato+"+idAlimento:"+idAlimento+"+idUnidad:"+idUnidad+"+cantidad:"+cantidad+"]";
	}
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public int getIdAlimentoPlato() {
		return idAlimentoPlato;
	}
	public void setIdAlimentoPlato(int idAlimentoPlato) {
		this.idAlimentoPlato = idAlimentoPlato;
	}
	public int getIdPlato() {
		return idPlato;
	}
	public void setIdPlato(int idPlato) {
		this.idPlato = idPlato;
	}
	public int getIdAlimento() {
		return idAlimento;
	}
	public void setIdAlimento(int idAlimento) {
		this.idAlimento = idAlimento;
	}
	public byte getIdUnidad() {
		return idUnidad;
	}
	public void setIdUnidad(byte idUnidad) {
		this.idUnidad = idUnidad;
	}
	public double getCantidad() {
		return cantidad;
	}
	public void setCantidad(double cantidad) {
		this.cantidad = cantidad;
	}


	
	
	
}
