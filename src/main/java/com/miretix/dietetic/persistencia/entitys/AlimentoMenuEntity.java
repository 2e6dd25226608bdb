/*
 * Serializable record linking a food to a menu, with a quantity, a unit id and a time-of-day id,
 * held in plain fields. Unlike AlimentoEntity, it does not carry the audit fields.
 */
package com.miretix.dietetic.persistencia.entitys;

import java.io.Serializable;

public class AlimentoMenuEntity implements Serializable{

	private static final long serialVersionUID = 415914659916624275L;
	
	/**
	 * Set to 0 here, which is also Java's default for an int field.
	 */
	private int _id = 0;
	private int idAlimentoMenu;
    private int idMenu;
    private int idAlimento;
    /**
     * The byte fields hold -128 to 127; casting a larger int such as 200 to byte wraps it to -56.
     */
    private byte idUnidad;
    /**
     * A double, so fractional quantities such as 1.5 are kept.
     */
    private double cantidad;
    private byte idMomentoDia;

	
	@Override
	public String toString() {
		// Prints every field in declaration order, each one prefixed with a "+".
		return "AlimentoMenuEntity[+_id:"+_id+"+idAlimentoMenu:"+idAlimentoMenu+"+idMenu:"+idMenu+"+idAlimento:"+idAlimento+"+idUnidad:"+idUnidad+"+cantidad:"+cantidad+"+idMomentoDia:"+idMomentoDia+"]";
	}
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public int getIdAlimentoMenu() {
		return idAlimentoMenu;
	}
	public void setIdAlimentoMenu(int idAlimentoMenu) {
		this.idAlimentoMenu = idAlimentoMenu;
	}
	public int getIdMenu() {
		return idMenu;
	}
	public void setIdMenu(int idMenu) {
		this.idMenu = idMenu;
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
	public byte getIdMomentoDia() {
		return idMomentoDia;
	}
	public void setIdMomentoDia(byte idMomentoDia) {
		this.idMomentoDia = idMomentoDia;
	}
   


    
}
