/*
 * Serializable holder for one list row: a name, a quantity with its unit id and abbreviation, an
 * element-type id and a time-of-day id, plus the integer fields _id, id and idPadre; values are
 * only written, through one setter per field.
 */
package com.miretix.dietetic.negocio.dtos;

import java.io.Serializable;

/**
 * Pojo con los datos de un elemento (alimento o plato) para mostrarlo
 * en un RecyclerView: cantidad, unidad, tipo y momento del día.
 *
 */
public class ElementoParaRVPojo implements Serializable {

	/**
	 * Fixed at 1, so a serialized object is tied to this number rather than to a value derived
	 * from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	/** PROPIEDADES **/
	private int _id;
	private int id;
	private int idPadre;
	private String nombre;
	/**
	 * The quantity carries no unit of its own; idUnidadCantidad and its abbreviation say what it
	 * counts.
	 */
	private double cantidad;
	/**
	 * Byte ids hold -128 to 127, like the type and time-of-day ids below.
	 */
	private byte idUnidadCantidad;
	private String abreviaturaUnidadCantidad;
	private byte idTipoElemento;
	private byte idMomentoDia;


	/* SETTERS */

	public void set_id(int _id) {
		this._id = _id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIdPadre(int idPadre) {
		this.idPadre = idPadre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setCantidad(double cantidad) {
		this.cantidad = cantidad;
	}

	public void setIdUnidadCantidad(byte idUnidadCantidad) {
		this.idUnidadCantidad = idUnidadCantidad;
	}

	public void setAbreviaturaUnidadCantidad(String abreviaturaUnidadCantidad) {
		this.abreviaturaUnidadCantidad = abreviaturaUnidadCantidad;
	}

	public void setIdTipoElemento(byte idTipoElemento) {
		this.idTipoElemento = idTipoElemento;
	}

	public void setIdMomentoDia(byte idMomentoDia) {
		this.idMomentoDia = idMomentoDia;
	}

}
