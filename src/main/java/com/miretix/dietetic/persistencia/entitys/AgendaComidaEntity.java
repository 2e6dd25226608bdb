/*
 * Serializable record of one user's day: a date, observations, the menu id and a completed flag,
 * plus _id and idAgendaComida as separate integers, each read and written through its own getter
 * and setter.
 */
package com.miretix.dietetic.persistencia.entitys;

import java.io.Serializable;
import java.util.Date;

/**
 * Registro de DIE_AGENDA_COMIDA: el día de un usuario con su menú.
 */
public class AgendaComidaEntity implements Serializable {

	/**
	 * Explicit value, so serialized records stay readable only while it is left at 1.
	 */
	private static final long serialVersionUID = 1L;

	private int _id;
	private int idAgendaComida;
	private int idUsuario;
	/**
	 * getFecha returns this same Date object, so changing it through the getter changes the
	 * entity.
	 */
	private Date fecha;
	private String observaciones;
	private int idMenu;
	/**
	 * False until set, as for a new object.
	 */
	private boolean indCompletado;

	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public int getIdAgendaComida() {
		return idAgendaComida;
	}
	public void setIdAgendaComida(int idAgendaComida) {
		this.idAgendaComida = idAgendaComida;
	}
	public int getIdUsuario() {
		return idUsuario;
	}
	public void setIdUsuario(int idUsuario) {
		this.idUsuario = idUsuario;
	}
	public Date getFecha() {
		return fecha;
	}
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}
	public String getObservaciones() {
		return observaciones;
	}
	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}
	public int getIdMenu() {
		return idMenu;
	}
	public void setIdMenu(int idMenu) {
		this.idMenu = idMenu;
	}
	public boolean isIndCompletado() {
		return indCompletado;
	}
	public void setIndCompletado(boolean indCompletado) {
		this.indCompletado = indCompletado;
	}

}
