/*
 * Serializable record linking a food to a nutrient, with the amount stored as a double. It has
 * plain getters and setters and no audit fields.
 */
package com.miretix.dietetic.persistencia.entitys;

import java.io.Serializable;

public class AlimentoNutrienteEntity implements Serializable{
	
	private static final long serialVersionUID = -3484055341364348635L;
	
	private int _id;	
	private int idAlimentoNutriente;
	private int idAlimento;
	/**
	 * A byte, so nutrient ids must fit in -128 to 127, whereas idAlimento is an int.
	 */
	private byte idNutriente;
	private double cantidad;
	
	@Override
	public String toString() {
		// Prints every field in declaration order, for example
		// "AlimentoNutrienteEntity[+_id:1+idAlimentoNutriente:4+idAlimento:9+idNutriente:2+cantidad:0.5]".
		return "AlimentoNutrienteEntity[+_id:"+_id+"+idAlimentoNutriente:"+idAlimentoNutriente+"+idAlimento:"+idAlimento+"+idNutriente:"+idNutriente+"+cantidad:"+cantidad+"]";
	}
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public int getIdAlimentoNutriente() {
		return idAlimentoNutriente;
	}
	public void setIdAlimentoNutriente(int idAlimentoNutriente) {
		this.idAlimentoNutriente = idAlimentoNutriente;
	}
	public int getIdAlimento() {
		return idAlimento;
	}
	public void setIdAlimento(int idAlimento) {
		this.idAlimento = idAlimento;
	}
	public byte getIdNutriente() {
		return idNutriente;
	}
	public void setIdNutriente(byte idNutriente) {
		this.idNutriente = idNutriente;
	}
	public double getCantidad() {
		return cantidad;
	}
	public void setCantidad(double cantidad) {
		this.cantidad = cantidad;
	}   

}
