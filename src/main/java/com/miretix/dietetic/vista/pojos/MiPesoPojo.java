/*
 * Carries one user's weight reading, its unit, a target weight and the previous reading as a
 * mutable, serializable bean; it holds no logic beyond accessors and a debug string.
 */
package com.miretix.dietetic.vista.pojos;

import java.io.Serializable;
import java.util.Date;

/**
 * Pojo encargado de transportar los datos al elemento del
 *  mi peso de un usuario
 *
 */
public class MiPesoPojo  implements Serializable {

	/**
	 * Fixed so that instances serialized earlier still deserialize after fields are added;
	 * changing it makes those stored copies unreadable.
	 */
	private static final long serialVersionUID = 4561787957762852613L;
	
	/** PROPIEDADES **/
	private Integer _id;
	/**
	 * Every property is a boxed type, so any can be null until its setter is called.
	 */
	private Integer idUsuario;
	private Date fechaPeso;
	private Double peso;
	private Byte idUnidadPeso;
	private String abreviaturaUnidadPeso;
	private Double pesoObjetivo;
	private Double ultimoPeso;
	private Date fechaUltimoPeso;
	
	
	@Override
	public String toString() {
		// Nulls print as "null" by string concatenation, so a fresh object yields
		// "MiPesoPojo[+id:null+idUsuario:null...]"; fields run together without separators and
		// idUnidadPeso is not printed, only its abbreviation.
		StringBuffer buffer = new StringBuffer();
		buffer.append("MiPesoPojo[");
		buffer.append("+id:"+this._id);
		buffer.append("+idUsuario:"+this.idUsuario);
		// Dates print in Date.toString's default format, not a localized one.
		buffer.append("+fecha:"+this.fechaPeso);
		buffer.append("+peso:"+this.peso);
		buffer.append("+abreviaturaUnidadPeso:"+this.abreviaturaUnidadPeso);
		buffer.append("+pesoObjetivo:"+this.pesoObjetivo);
		buffer.append("+ultimoPeso:"+this.ultimoPeso);
		buffer.append("+fechaUltimoPeso:"+this.fechaUltimoPeso);
		buffer.append("]");
		return buffer.toString();
	}
	
	
	/* GETTERS Y SETTERS */
	
	public Integer get_id() {
		// Returns null until set_id is called; nothing here assigns an id.
		return _id;
	}

	public void set_id(Integer _id) {
		this._id = _id;
	}

	public Integer getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Integer idUsuario) {
		this.idUsuario = idUsuario;
	}

	public Date getFechaPeso() {
		return fechaPeso;
	}

	public void setFechaPeso(Date fechaPeso) {
		this.fechaPeso = fechaPeso;
	}

	public Double getPeso() {
		return peso;
	}

	public void setPeso(Double peso) {
		this.peso = peso;
	}

	public Byte getIdUnidadPeso() {
		return idUnidadPeso;
	}

	public void setIdUnidadPeso(Byte idUnidadPeso) {
		this.idUnidadPeso = idUnidadPeso;
	}

	public String getAbreviaturaUnidadPeso() {
		return abreviaturaUnidadPeso;
	}

	public void setAbreviaturaUnidadPeso(String abreviaturaUnidadPeso) {
		this.abreviaturaUnidadPeso = abreviaturaUnidadPeso;
	}

	public Double getPesoObjetivo() {
		return pesoObjetivo;
	}

	public void setPesoObjetivo(Double pesoObjetivo) {
		this.pesoObjetivo = pesoObjetivo;
	}

	public Double getUltimoPeso() {
		return ultimoPeso;
	}

	public void setUltimoPeso(Double ultimoPeso) {
		this.ultimoPeso = ultimoPeso;
	}

	public Date getFechaUltimoPeso() {
		return fechaUltimoPeso;
	}

	public void setFechaUltimoPeso(Date fechaUltimoPeso) {
		this.fechaUltimoPeso = fechaUltimoPeso;
	}
	
	
	
}
