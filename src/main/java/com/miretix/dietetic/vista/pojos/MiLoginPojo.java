package com.miretix.dietetic.vista.pojos;

import java.io.Serializable;

/**
 * Pojo encargado de transportar los datos del inicio de sesión
 * (correo y contraseña) de la pantalla de login.
 *
 */
public class MiLoginPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** PROPIEDADES **/
	private int _id;
	private String email;
	private String password;


	/* GETTERS Y SETTERS */

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
