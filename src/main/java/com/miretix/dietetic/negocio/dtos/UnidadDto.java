package com.miretix.dietetic.negocio.dtos;

import java.io.Serializable;

/**
 * Data transfer object (dto) del datatype UNIDAD
 * 
 * Tabla principal: [dbo].[UNIDAD] 
 * 
 */
public class UnidadDto implements Serializable{
	//----------------------------------------------------------------------------
	private static final long serialVersionUID = 4561787957762852613L;
	//----------------------------------------------------------------------------
	/*
	id de la fila que contiene el dato
	si != 0, es que ja se insertó en BD
	 */
	private Byte _id;
	//----------------------------------------------------------------------------
	//atributos que forman la clave primaria
	private Byte idUnidad;										//[idUnidad] [tinyint] NOT NULL,

	/**
	 * The column allows at most 50 characters and no NULL. The String enforces neither.
	 */
	private String nombre;										//[nombre] [nvarchar](50) NOT NULL,

	/**
	 * May be null, and the column holds at most 5 characters.
	 */
	private String abreviatura;									//[abreviatura] [nvarchar](5) NULL,
	//----------------------------------------------------------------------------
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		sb.append("UnidadDto[");
		sb.append("+_id:"+this._id);
		sb.append("+idUnidad:"+this.idUnidad);
		sb.append("+nombre:"+this.nombre);
		sb.append("+abreviatura:"+this.abreviatura);
		sb.append("]");
		
		return sb.toString();
	}
	
	//----------------------------------------------------------------------------
	public Byte get_id() {
		return _id;
	}

	public void set_id(Byte _id) {
		this._id = _id;
	}

	public Byte getIdUnidad() {
		return idUnidad;
	}

	public void setIdUnidad(Byte idUnidad) {
		this.idUnidad = idUnidad;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getAbreviatura() {
		return abreviatura;
	}

	public void setAbreviatura(String abreviatura) {
		this.abreviatura = abreviatura;
	}
}
