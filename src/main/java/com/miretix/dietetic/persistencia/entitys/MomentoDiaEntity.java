/*
 * Serializable record for a time of day, with a name, a sort position and a predefined flag.
 */
package com.miretix.dietetic.persistencia.entitys;

import java.io.Serializable;

public class MomentoDiaEntity implements Serializable {

	private static final long serialVersionUID = -1656704541063421624L;
	
	/**
	 * Both ids and orden are bytes, so their values must fit in -128 to 127.
	 */
	private byte _id; 
	private byte idMomentoDia;
	private String nombre; 
	/**
	 * A plain number with no ordering logic in this class; sorting by it is up to the callers.
	 */
	private byte orden;
	private boolean indPredefinido; 

	@Override
	public String toString() {
		// Prints every field in declaration order, such as
		// "MomentoDiaEntity[+_id:1+idMomentoDia:1+nombre:…+orden:2+indPredefinido:true]".
		return "MomentoDiaEntity[+_id:" + _id + "+idMomentoDia:" + idMomentoDia + "+nombre:" + nombre
				+ "+orden:" + orden + "+indPredefinido:" + indPredefinido +"]";
	}

	public byte get_id() {
		return _id;
	}

	public void set_id(byte _id) {
		this._id = _id;
	}

	public byte getIdMomentoDia() {
		return idMomentoDia;
	}

	public void setIdMomentoDia(byte idMomentoDia) {
		this.idMomentoDia = idMomentoDia;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public byte getOrden() {
		return orden;
	}

	public void setOrden(byte orden) {
		this.orden = orden;
	}	

	public boolean isIndPredefinido() {
		return indPredefinido;
	}

	public void setIndPredefinido(boolean indPredefinido) {
		this.indPredefinido = indPredefinido;
	}
	
}
