/*
 * Describes one time-of-day entry, the kind that idMomentoDia in PlatoMenuDto refers to by id. It
 * has a name, an ordering value and a predefined flag, all held as nullable wrappers that are set
 * and read through plain accessors.
 */
package com.miretix.dietetic.negocio.dtos;

import java.io.Serializable;

/**
 * Data transfer object (dto) del datatype MOMENTO_DIA
 * 
 * Tabla principal: [dbo].[MOMENTO_DIA] 
 * 
 */
public class MomentoDiaDto implements Serializable{
	private static final long serialVersionUID = -1656704541063421624L;
	//--------------------------------------------------------------------------
	//atributos que forman la clave primaria
	private Byte _id;
	/**
	 * A Byte holds -128 to 127, so ids larger than 127 cannot be stored here as positive values.
	 */
	private Byte idMomentoDia;										//[idMomentoDia] [tinyint] NOT NULL,

	private String nombre;											//[nombre] [nvarchar](50) NOT NULL,

	/**
	 * Position used for ordering, with the same -128 to 127 range as the ids.
	 */
	private Byte orden;												//[orden] [tinyint] NOT NULL,

	private Boolean indPredefinido;									//[indPredefinido] [bit] NOT NULL,
	//--------------------------------------------------------------------------
	@Override
	public String toString() {
		// For a filled entry with nombre unset, this gives e.g.
		// 'MomentoDiaDto[+_id:2+idMomentoDia:2+nombre:null+orden:1+indPredefinido:true]'.
		StringBuffer sb = new StringBuffer();
		
		sb.append("MomentoDiaDto[");
		sb.append("+_id:"+this._id);
		sb.append("+idMomentoDia:"+this.idMomentoDia);
		sb.append("+nombre:"+this.nombre);
		sb.append("+orden:"+this.orden);
		sb.append("+indPredefinido:"+this.indPredefinido);
		sb.append("]");
		
		return sb.toString();
	}

	//--------------------------------------------------------------------------
	public Byte get_id() {
		return _id;
	}

	public void set_id(Byte _id) {
		this._id = _id;
	}

	public Byte getIdMomentoDia() {
		return idMomentoDia;
	}

	public void setIdMomentoDia(Byte idMomentoDia) {
		this.idMomentoDia = idMomentoDia;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public Byte getOrden() {
		return orden;
	}

	public void setOrden(Byte orden) {
		this.orden = orden;
	}

	public Boolean getIndPredefinido() {
		return indPredefinido;
	}

	public void setIndPredefinido(Boolean indPredefinido) {
		this.indPredefinido = indPredefinido;
	}
	
	//--------------------------------------------------------------------------
	
}
