package com.miretix.dietetic.persistencia.entitys;

import java.io.Serializable;

/**
 * Serializable row tying a plato to a menu with a quantity, unit and momento del dia. Every field
 * is a primitive, so a new instance has all ids at 0 and cantidad at 0.0, never null.
 */
public class PlatoMenuEntity implements Serializable {

	// ----------------------------------------------------------------------
	// CONSTANTES
	// ----------------------------------------------------------------------

	private static final long serialVersionUID = -3090105675189228355L;

	// ----------------------------------------------------------------------
	// ATRIBUTOS
	// ----------------------------------------------------------------------

	private int _id;
	/**
	 * _id and idPlatoMenu are separate fields; no setter copies one into the other.
	 */
	private int idPlatoMenu;
	private int idMenu;
	private int idPlato;
	/**
	 * idUnidad and idMomentoDia are bytes, so only values from -128 to 127 fit.
	 */
	private byte idUnidad;
	private double cantidad;
	private byte idMomentoDia;

	// ----------------------------------------------------------------------
	// METODOS
	// ----------------------------------------------------------------------

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Produces for example
		// "PlatoMenuEntity[+_id:1+idPlatoMenu:7+idMenu:3+idPlato:12+idUnidad:2+cantidad:150.0+idMomentoDia:1]".
		builder.append("PlatoMenuEntity[+_id:");
		builder.append(_id);
		builder.append("+idPlatoMenu:");
		builder.append(idPlatoMenu);
		builder.append("+idMenu:");
		builder.append(idMenu);
		builder.append("+idPlato:");
		builder.append(idPlato);
		builder.append("+idUnidad:");
		builder.append(idUnidad);
		builder.append("+cantidad:");
		builder.append(cantidad);
		builder.append("+idMomentoDia:");
		builder.append(idMomentoDia);
		builder.append("]");
		return builder.toString();
	}

	/*
	 * GETTER & SETTER
	 */

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		// Exposes the serialization constant, which must stay fixed for stored instances to keep
		// deserializing.
		return serialVersionUID;
	}
	/**
	 * @return the _id
	 */
	public int get_id() {
		return _id;
	}
	/**
	 * @param _id the _id to set
	 */
	public void set_id(int _id) {
		this._id = _id;
	}
	/**
	 * @return the idPlatoMenu
	 */
	public int getIdPlatoMenu() {
		return idPlatoMenu;
	}
	/**
	 * @param idPlatoMenu the idPlatoMenu to set
	 */
	public void setIdPlatoMenu(int idPlatoMenu) {
		this.idPlatoMenu = idPlatoMenu;
	}
	/**
	 * @return the idMenu
	 */
	public int getIdMenu() {
		return idMenu;
	}
	/**
	 * @param idMenu the idMenu to set
	 */
	public void setIdMenu(int idMenu) {
		this.idMenu = idMenu;
	}
	/**
	 * @return the idPlato
	 */
	public int getIdPlato() {
		return idPlato;
	}
	/**
	 * @param idPlato the idPlato to set
	 */
	public void setIdPlato(int idPlato) {
		this.idPlato = idPlato;
	}
	/**
	 * @return the idUnidad
	 */
	public byte getIdUnidad() {
		return idUnidad;
	}
	/**
	 * @param idUnidad the idUnidad to set
	 */
	public void setIdUnidad(byte idUnidad) {
		this.idUnidad = idUnidad;
	}
	/**
	 * @return the cantidad
	 */
	public double getCantidad() {
		return cantidad;
	}
	/**
	 * @param cantidad the cantidad to set
	 */
	public void setCantidad(double cantidad) {
		this.cantidad = cantidad;
	}
	/**
	 * @return the idMomentoDia
	 */
	public byte getIdMomentoDia() {
		return idMomentoDia;
	}
	/**
	 * @param idMomentoDia the idMomentoDia to set
	 */
	public void setIdMomentoDia(byte idMomentoDia) {
		this.idMomentoDia = idMomentoDia;
	}

}
