/*
 * Holds one link between a plate and a food as plain data: the ids of the link, plate, food and
 * unit plus a quantity, read and written through getters and setters and printable through
 * toString. It implements Serializable, so instances can be written to and read back from a byte
 * stream.
 */
package com.miretix.dietetic.negocio.dtos;

import java.io.Serializable;

/**DTO de la entidad AlimentoPlato*/
public class AlimentoPlatoDto implements Serializable {
	/**
	 * Must stay the same for serialized instances to read back; a different value makes
	 * deserialization fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 6862210680590131054L;
	
	private Integer _id;
	private Integer idAlimentoPlato;
	private Integer idPlato;
	private Integer idAlimento;
	private Byte idUnidad;
	private Double cantidad;
	
	/**
	 * Appends each field after a "+name:" prefix with no other separator, so unset fields print as
	 * null, e.g. "AlimentoPlatoDto[+_id:null+idAlimentoPlato:3+idPlato:7...]".
	 */
	public String toString(){
    	StringBuffer sb = new StringBuffer();
    	sb.append("AlimentoPlatoDto[");
    	sb.append("+_id:" + this._id);
    	sb.append("+idAlimentoPlato:" + this.idAlimentoPlato);
    	sb.append("+idPlato:" + this.idPlato);
    	sb.append("+idAlimento:" + this.idAlimento);
    	sb.append("+idUnidad:" + this.idUnidad);
    	sb.append("+cantidad:" + this.cantidad);
    	sb.append("]");
    	return sb.toString();
    }

	
	/**GETTERS_AND_SETTERS*/
	public Integer get_id() {
		return _id;
	}
	public void set_id(Integer _id) {
		this._id = _id;
	}
	
	public Integer getIdAlimentoPlato() {
		return idAlimentoPlato;
	}
	public void setIdAlimentoPlato(Integer idAlimentoPlato) {
		this.idAlimentoPlato = idAlimentoPlato;
	}
	
	public Integer getIdPlato() {
		return idPlato;
	}
	public void setIdPlato(Integer idPlato) {
		this.idPlato = idPlato;
	}
	
	public Integer getIdAlimento() {
		return idAlimento;
	}
	public void setIdAlimento(Integer idAlimento) {
		this.idAlimento = idAlimento;
	}
	
	public Byte getIdUnidad() {
		return idUnidad;
	}
	public void setIdUnidad(Byte idUnidad) {
		this.idUnidad = idUnidad;
	}
	
	public Double getCantidad() {
		return cantidad;
	}
	public void setCantidad(Double cantidad) {
		this.cantidad = cantidad;
	}
}
