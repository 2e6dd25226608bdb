/*
 * Record of a menu owned by a user: name, description, observations, three boolean flags and an
 * optional rating, plus _id and idMenu as separate integers. It extends AbstractAuditoriaEntity,
 * so it also carries whatever that base class holds, and every field here has a plain getter and
 * setter.
 */
package com.miretix.dietetic.persistencia.entitys;

/**
 * Registro de DIE_MENU: el menú de un día con sus datos descriptivos.
 */
public class MenuEntity extends AbstractAuditoriaEntity {

	/**
	 * Declares its own value of 1, so serialized menus stay readable only while it is left
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private int _id;
	private int idMenu;
	private int idUsuarioPropietario;
	private String nombre;
	private String descripcion;
	private String observaciones;
	/**
	 * The shared, predefined and deleted flags are primitive booleans and start false.
	 */
	private boolean indCompartido;
	private boolean indPredefinido;
	private boolean indEliminado;
	/**
	 * Boxed Float, so a menu can have no rating at all (null), which differs from a rating of 0.
	 */
	private Float rating;

	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public int getIdMenu() {
		return idMenu;
	}
	public void setIdMenu(int idMenu) {
		this.idMenu = idMenu;
	}
	public int getIdUsuarioPropietario() {
		return idUsuarioPropietario;
	}
	public void setIdUsuarioPropietario(int idUsuarioPropietario) {
		this.idUsuarioPropietario = idUsuarioPropietario;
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
	public String getObservaciones() {
		return observaciones;
	}
	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}
	public boolean isIndCompartido() {
		return indCompartido;
	}
	public void setIndCompartido(boolean indCompartido) {
		this.indCompartido = indCompartido;
	}
	public boolean isIndPredefinido() {
		return indPredefinido;
	}
	public void setIndPredefinido(boolean indPredefinido) {
		this.indPredefinido = indPredefinido;
	}
	public boolean isIndEliminado() {
		return indEliminado;
	}
	public void setIndEliminado(boolean indEliminado) {
		this.indEliminado = indEliminado;
	}
	public Float getRating() {
		return rating;
	}
	public void setRating(Float rating) {
		this.rating = rating;
	}

}
