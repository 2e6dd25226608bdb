package com.miretix.dietetic.negocio.dtos;

import java.io.Serializable;

/**
 * Data transfer object (dto) de NUTRIENTE
 * Utilizado para transferencia de datos entre 
 * las capas frontEnd y backEnd.
 * 
 * Tablas principales: 
 * 
 * [dbo].[NUTRIENTE] 
 * 
 * [dbo].[TIPO_NUTRIENTE] 
 * 
 * [dbo].[UNIDAD]
 * 
 */
public class NutrienteDto implements Serializable{
	//----------------------------------------------------------------------------
	private static final long serialVersionUID = 1435153556694106382L;
	//----------------------------------------------------------------------------
	/*
	id de la fila que contiene el dato
	si != 0, es que ja se insertó en BD
	 */
	private Byte _id;
	//----------------------------------------------------------------------------
	//atributos que forman la clave primaria
	private Byte idNutriente;											//[idNutriente] [tinyint] NOT NULL,

	/**
	 * The column takes at most 50 characters and rejects NULL. The String enforces neither, so
	 * callers must check both.
	 */
	private String nombre;												//[nombre] [nvarchar](50) NOT NULL,

	/**
	 * May be null, because the column allows NULL.
	 */
	private String descripcion;							 				//[descripcion] [ntext] NULL,

	/**
	 * Both ids are tinyint columns held in a Byte. Values from 0 to 127 pass through unchanged,
	 * but 130 would read as -126.
	 */
	private Byte idUnidad;												//[idUnidad] [tinyint] NOT NULL,

	private Byte idTipoNutriente;										//[idTipoNutriente] [tinyint] NOT NULL,
	//----------------------------------------------------------------------------
	@Override
	public String toString() {
		// Every field is appended as is, so null fields print as "null".
		StringBuffer sb = new StringBuffer();
		
		sb.append("NutrienteDto[");
		sb.append("+_id:"+this._id);
		sb.append("+idNutriente:"+this.idNutriente);
		sb.append("+nombre:"+this.nombre);
		sb.append("+descripcion:"+this.descripcion);
		sb.append("+idUnidad:"+this.idUnidad);
		sb.append("+idTipoNutriente:"+this.idTipoNutriente);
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

	public Byte getIdNutriente() {
		return idNutriente;
	}

	public void setIdNutriente(Byte idNutriente) {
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

	public Byte getIdUnidad() {
		return idUnidad;
	}

	public void setIdUnidad(Byte idUnidad) {
		this.idUnidad = idUnidad;
	}

	public Byte getIdTipoNutriente() {
		return idTipoNutriente;
	}

	public void setIdTipoNutriente(Byte idTipoNutriente) {
		this.idTipoNutriente = idTipoNutriente;
	}
}
