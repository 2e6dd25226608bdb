package com.miretix.dietetic.persistencia.entitys;

import java.io.Serializable;

/**
 * Serializable unit row. _id and idUnidad are bytes, so they hold only -128 to 127.
 */
public class UnidadEntity implements Serializable{
	
	// ----------------------------------------------------------------------
    // CONSTANTES
    // ----------------------------------------------------------------------
	
	private static final long serialVersionUID = 4561787957762852613L;
	
	// ----------------------------------------------------------------------
    // ATRIBUTOS
    // ----------------------------------------------------------------------
	
	 private byte _id;
	 /**
	  * idUnidad is kept apart from _id; setting one never changes the other.
	  */
	 private byte idUnidad;
	 private String nombre;
	 private String abreviatura;
	
    // ----------------------------------------------------------------------
    // METODOS
    // ----------------------------------------------------------------------
	
    @Override
    public String toString() {
        StringBuilder mensaje = new StringBuilder();
        // nombre and abreviatura may be null and then print as "null", e.g.
        // "UnidadEntity[+_id:1+idUnidad:1+nombre:null+abreviatura:null]".
        mensaje.append("UnidadEntity[");
        mensaje.append("+_id:");
        mensaje.append(_id);
        mensaje.append("+idUnidad:");
        mensaje.append(idUnidad);
        mensaje.append("+nombre:");
        mensaje.append(nombre);
        mensaje.append("+abreviatura:");
        mensaje.append(abreviatura);
        mensaje.append("]");
        return mensaje.toString();
    }
    
    /*
     * GETTER/SETTER
     */
 	/**
 	 * @return the _id
 	 */
 	public byte get_id() {
 		return _id;
 	}
 	/**
 	 * @param _id the _id to set
 	 */
 	public void set_id(byte _id) {
 		this._id = _id;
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
	 * @return the nombre
	 */
	public String getNombre() {
		return nombre;
	}
	/**
	 * @param nombre the nombre to set
	 */
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	/**
	 * @return the abreviatura
	 */
	public String getAbreviatura() {
		return abreviatura;
	}
	/**
	 * @param abreviatura the abreviatura to set
	 */
	public void setAbreviatura(String abreviatura) {
		this.abreviatura = abreviatura;
	}

}
