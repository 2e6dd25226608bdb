/*
 * Serializable dish record that adds name, description, notes, serving count, owner, rating and
 * three flags to the inherited audit fields. State is set only through plain getters and setters.
 */
package com.miretix.dietetic.persistencia.entitys;

public class PlatoEntity extends AbstractAuditoriaEntity {

	private static final long serialVersionUID = 4308560269275826065L;
	
	/**
	 * _id and idPlato are separate fields; nothing in this class keeps them equal.
	 */
	private int _id;
	private int idPlato;
	private String nombre;
	private String descripcion;
	private String observaciones;
	/**
	 * A Byte object, so it can be null when no serving count is set; otherwise it holds 127 at
	 * most, and a cast from 200 would wrap to -56.
	 */
	private Byte elaboradoParaNumPersonas;
	private int idUsuarioPropietario; 
	
	/**
	 * Primitive flags start as false until a setter changes them.
	 */
	private boolean indCompartido;
	private boolean indPredefinido;
	private boolean indEliminado;
	
	/**
	 * A Float object, so it can be null, unlike the primitive fields.
	 */
	private Float rating;
	
	
	@Override
	public String toString() {
		// The order here differs from the field order: idUsuarioPropietario comes before
		// elaboradoParaNumPersonas, and rating comes before indEliminado. Null Byte and Float
		// values print as "null".
		return "PlatoEntity[+_id:"+_id+"+idPlato:"+idPlato+"+nombre:"+nombre+"+descripcion:"+descripcion+"+observaciones:"+observaciones+"+idUsuarioPropietario:"+idUsuarioPropietario+"+elaboradoParaNumPersonas:"+elaboradoParaNumPersonas+"+indCompartido:"+indCompartido+"+indPredefinido:"+indPredefinido+"+rating:"+rating+"+indEliminado:"+indEliminado+"]";
	}
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public int getIdPlato() {
		return idPlato;
	}
	public void setIdPlato(int idPlato) {
		this.idPlato = idPlato;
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
	public Byte getElaboradoParaNumPersonas() {
		return elaboradoParaNumPersonas;
	}
	public void setElaboradoParaNumPersonas(Byte elaboradoParaNumPersonas) {
		this.elaboradoParaNumPersonas = elaboradoParaNumPersonas;
	}
	public int getIdUsuarioPropietario() {
		return idUsuarioPropietario;
	}
	public void setIdUsuarioPropietario(int idUsuarioPropietario) {
		this.idUsuarioPropietario = idUsuarioPropietario;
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
	public Float getRating() {
		return rating;
	}
	public void setRating(Float rating) {
		this.rating = rating;
	}
	public boolean isIndEliminado() {
		return indEliminado;
	}
	public void setIndEliminado(boolean indEliminado) {
		this.indEliminado = indEliminado;
	}
	
	
	
}
