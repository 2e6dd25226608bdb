/*
 * Serializable record for a nutrient, with a name, a description, a unit id and a nutrient type
 * id. It has plain getters and setters and no audit fields.
 */
package com.miretix.dietetic.persistencia.entitys;

import java.io.Serializable;

public class NutrienteEntity implements Serializable{
	
	private static final long serialVersionUID = 1435153556694106382L;

	/**
	 * All four ids are bytes, so each one must fit in -128 to 127.
	 */
	private byte _id;
	private byte idNutriente;
	private String nombre;
	private String descripcion;
	private byte idUnidad; 
	private byte idTipoNutriente;
	
	@Override
	public String toString() {
		// Prints every field in declaration order, each one prefixed with a "+".
		return "NutrienteEntity[+_id:"+_id+"+idNutriente:"+idNutriente+"+nombre:"+nombre+"+descripcion:"+descripcion+"+idUnidad:"+idUnidad+"+idTipoNutriente:"+idTipoNutriente+"]";
	}
	public byte get_id() {
		return _id;
	}
	public void set_id(byte _id) {
		this._id = _id;
	}
	public byte getIdNutriente() {
		return idNutriente;
	}
	public void setIdNutriente(byte idNutriente) {
		this.idNutriente = idNutriente;
	}
	public String getNombre() {
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	public String getDescripcion() {
		return descripcion;
	}
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
	public byte getIdUnidad() {
		return idUnidad;
	}
	public void setIdUnidad(byte idUnidad) {
		this.idUnidad = idUnidad;
	}
	public byte getIdTipoNutriente() {
		return idTipoNutriente;
	}
	public void setIdTipoNutriente(byte idTipoNutriente) {
		this.idTipoNutriente = idTipoNutriente;
	}
	
	
}
