/*
 * Serializable food record that adds owner, name, description, rating and three flags to the audit
 * fields it inherits, all set through plain getters and setters.
 */
package com.miretix.dietetic.persistencia.entitys;

public class AlimentoEntity extends AbstractAuditoriaEntity {
	
	private static final long serialVersionUID = -4443826258701125075L;

	/**
	 * _id and idAlimento are separate fields; nothing in this class keeps them equal.
	 */
	private int _id;
	private int idAlimento;
	private int idUsuarioPropietario;
	private String nombre;
	private String descripcion;
	/**
	 * A Float object rather than a float, so it can be null and toString then prints
	 * "rating:null".
	 */
	private Float rating;
	
	/**
	 * Primitive flags start as false until a setter changes them.
	 */
	private boolean indCompartido;
	private boolean indPredefinido;
	private boolean indEliminado;
	
	
	@Override
	public String toString() {
		// Each field is joined with a "+" and a colon, giving for example
		// "AlimentoEntity[+_id:3+idAlimento:7+idUsuarioPropietario:1+…]".
		return "AlimentoEntity[+_id:"+_id+"+idAlimento:"+idAlimento+"+idUsuarioPropietario:"+idUsuarioPropietario+"+nombre:"+nombre+"+descripcion:"+descripcion+"+rating:"+rating+"+indCompartido:"+indCompartido+"+indPredefinido:"+indPredefinido+"+indEliminado:"+indEliminado+"]";
	}
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public int getIdAlimento() {
		return idAlimento;
	}
	public void setIdAlimento(int idAlimento) {
		this.idAlimento = idAlimento;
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
