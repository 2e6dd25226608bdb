package com.miretix.dietetic.negocio.dtos;

import java.io.Serializable;

/**
 * Data transfer object (dto) del datatype PLATO_MENU
 * 
 * Tabla principal: [dbo].[PLATO_MENU] 
 * 
 */
public class PlatoMenuDto implements Serializable{
	//--------------------------------------------------------------------------
	private static final long serialVersionUID = -3090105675189228355L;
	//--------------------------------------------------------------------------
	/*
		id de la fila que contiene el dato
		si != 0, es que ja se insertó en BD
	 */
	private Integer _id;
	//--------------------------------------------------------------------------
	private Integer idPlatoMenu;										//[idPlatoMenu] [int] IDENTITY(1,1) NOT NULL,

	/**
	 * Both columns are NOT NULL, but the fields start as null, so both must be set before the row
	 * is written.
	 */
	private Integer idMenu;												//[idMenu] [int] NOT NULL,

	private Integer idPlato;											//[idPlato] [int] NOT NULL,

	/**
	 * idUnidad, cantidad and idMomentoDia may all be null. Check each for null before unboxing it
	 * to a primitive.
	 */
	private Byte idUnidad;												//[idUnidad] [tinyint] NULL,

	/**
	 * decimal(5, 3) holds at most 99.999. The Double accepts larger values that the column cannot
	 * store.
	 */
	private Double cantidad;											//[cantidad] [decimal](5, 3) NULL,

	private Byte idMomentoDia;											//[idMomentoDia] [tinyint] NULL
	//--------------------------------------------------------------------------

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("PlatoMenuDto[");
		sb.append("+_id:"+this._id);
		sb.append("+idPlatoMenu:"+this.idPlatoMenu);
		sb.append("+idMenu:"+this.idMenu);
		sb.append("+idPlato:"+this.idPlato);
		sb.append("+idUnidad:"+this.idUnidad);
		sb.append("+cantidad:"+this.cantidad);
		sb.append("+idMomentoDia:"+this.idMomentoDia);
		sb.append("]");
		
		return sb.toString();
	}
	
	//--------------------------------------------------------------------------
	public Integer get_id() {
		return _id;
	}

	public void set_id(Integer _id) {
		this._id = _id;
	}

	public Integer getIdPlatoMenu() {
		return idPlatoMenu;
	}

	public void setIdPlatoMenu(Integer idPlatoMenu) {
		this.idPlatoMenu = idPlatoMenu;
	}

	public Integer getIdMenu() {
		return idMenu;
	}

	public void setIdMenu(Integer idMenu) {
		this.idMenu = idMenu;
	}

	public Integer getIdPlato() {
		return idPlato;
	}

	public void setIdPlato(Integer idPlato) {
		this.idPlato = idPlato;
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

	public Byte getIdMomentoDia() {
		return idMomentoDia;
	}

	public void setIdMomentoDia(Byte idMomentoDia) {
		this.idMomentoDia = idMomentoDia;
	}
}
