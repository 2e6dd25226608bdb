/*
 * Serializable record of one weight reading of a user on a date, with the unit kept as a separate
 * id.
 */
package com.miretix.dietetic.persistencia.entitys;

import java.io.Serializable;
import java.util.Date;

/**
 * Registro de DIE_HISTORICO_PESO: un peso de un usuario en una fecha.
 */
public class HistoricoPesoEntity implements Serializable {

	/**
	 * Explicit value, so serialized records stay readable only while it is left at 1.
	 */
	private static final long serialVersionUID = 1L;

	private int _id;
	private int idHistoricoPeso;
	private int idUsuario;
	private Date fecha;
	/**
	 * Boxed Double and Byte, so weight and unit can be null and start out null, unlike the int ids
	 * above.
	 */
	private Double peso;
	private Byte idUnidadPeso;

	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public int getIdHistoricoPeso() {
		return idHistoricoPeso;
	}
	public void setIdHistoricoPeso(int idHistoricoPeso) {
		this.idHistoricoPeso = idHistoricoPeso;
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

}
