package com.miretix.dietetic.vista.pojos;

import java.io.Serializable;

/**
 * Pojo con el id y el nombre de un elemento de un Spinner. El Spinner
 * muestra el texto de toString(), que es el nombre.
 *
 */
public class IdNombreSpinPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** PROPIEDADES **/
	private int _id;
	private String nombre;


	@Override
	public String toString() {
		return nombre;
	}


	/* GETTERS Y SETTERS */

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

}
