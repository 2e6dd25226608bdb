package com.miretix.dietetic.persistencia.entitys;

import java.util.Date;

/**
 * User data kept on top of AbstractAuditoriaEntity; only the fields declared here are set and
 * printed by this class.
 */
public class UsuarioEntity extends AbstractAuditoriaEntity {
	
	/*
	 * ........................................
	 * ATRIBUTOS
	 * ........................................
	 */
	private static final long serialVersionUID = 4561787957762852613L;
	
	/**
	 * _id and idUsuario are independent fields; no setter keeps them in step.
	 */
	private int _id;
    private int idUsuario;
    /**
     * The setter stores the Date reference it gets and the getter hands back that same object.
     * Changing the returned Date therefore changes this entity.
     */
    private Date fechaNacimiento;
    /**
     * Defaults to false until set, so an unset user reads as not female.
     */
    private boolean indSexoFemenino;
	private String alias;
	private byte idNivelActividad;
	private String correoRegistro;
	private String password;
	private byte idObjetivo;
	/**
	 * peso, pesoObjetivo and altura are bare numbers. idUnidadPeso and idUnidadAltura are stored
	 * beside them, and nothing in this class converts between units.
	 */
	private double peso;
	private double pesoObjetivo;
	private double altura;
	private byte idUnidadPeso;
	private byte idUnidadAltura;
	
	/*
	 * ........................................
	 * METODOS
	 * ........................................
	 */

	@Override
    public String toString() {
        // password is left out of this text on purpose; keep it out when fields are added. Fields
        // print in their own order, not declaration order, and a null fechaNacimiento or alias
        // prints "null".
        StringBuilder mensaje = new StringBuilder();
        mensaje.append("UsuarioEntity[");
        mensaje.append("+_id:");
        mensaje.append(_id);
        mensaje.append("+idUsuario:");
        mensaje.append(idUsuario);
        mensaje.append("+alias:");
        mensaje.append(alias);
        mensaje.append("+indSexoFemenino:");
        mensaje.append(indSexoFemenino);
        mensaje.append("+fechaNacimiento:");
        mensaje.append(fechaNacimiento);
        mensaje.append("+idNivelActividad:");
        mensaje.append(idNivelActividad);
        mensaje.append("+correoRegistro:");
        mensaje.append(correoRegistro);
        mensaje.append("+idObjetivo:");
        mensaje.append(idObjetivo);
        mensaje.append("+peso:");
        mensaje.append(peso);
        mensaje.append("+pesoObjetivo:");
        mensaje.append(pesoObjetivo);
        mensaje.append("+altura:");
        mensaje.append(altura);
        mensaje.append("+idUnidadPeso:");
        mensaje.append(idUnidadPeso);
        mensaje.append("+idUnidadAltura:");
        mensaje.append(idUnidadAltura);
        mensaje.append("]");
        return mensaje.toString();
    }
	
	
	/*
	 * ........................................
	 * GETTER & SETTER
	 * ........................................
	 */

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
	 * @return the idUsuario
	 */
	public int getIdUsuario() {
		return idUsuario;
	}

	/**
	 * @param idUsuario the idUsuario to set
	 */
	public void setIdUsuario(int idUsuario) {
		this.idUsuario = idUsuario;
	}

	/**
	 * @return the fechaNacimiento
	 */
	public Date getFechaNacimiento() {
		return fechaNacimiento;
	}

	/**
	 * @param fechaNacimiento the fechaNacimiento to set
	 */
	public void setFechaNacimiento(Date fechaNacimiento) {
		this.fechaNacimiento = fechaNacimiento;
	}

	/**
	 * @return the indSexoFemenino
	 */
	public boolean isIndSexoFemenino() {
		return indSexoFemenino;
	}

	/**
	 * @param indSexoFemenino the indSexoFemenino to set
	 */
	public void setIndSexoFemenino(boolean indSexoFemenino) {
		this.indSexoFemenino = indSexoFemenino;
	}
	/**
	 * @return the alias
	 */
	public String getAlias() {
		return alias;
	}
	/**
	 * @param alias the alias to set
	 */
	public void setAlias(String alias) {
		this.alias = alias;
	}
	/**
	 * @return the idNivelActividad
	 */
	public byte getIdNivelActividad() {
		return idNivelActividad;
	}
	/**
	 * @param idNivelActividad the idNivelActividad to set
	 */
	public void setIdNivelActividad(byte idNivelActividad) {
		this.idNivelActividad = idNivelActividad;
	}
	/**
	 * @return the correoRegistro
	 */
	public String getCorreoRegistro() {
		return correoRegistro;
	}
	/**
	 * @param correoRegistro the correoRegistro to set
	 */
	public void setCorreoRegistro(String correoRegistro) {
		this.correoRegistro = correoRegistro;
	}
	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}
	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}
	/**
	 * @return the idObjetivo
	 */
	public byte getIdObjetivo() {
		return idObjetivo;
	}
	/**
	 * @param idObjetivo the idObjetivo to set
	 */
	public void setIdObjetivo(byte idObjetivo) {
		this.idObjetivo = idObjetivo;
	}
	/**
	 * @return the peso
	 */
	public double getPeso() {
		return peso;
	}
	/**
	 * @param peso the peso to set
	 */
	public void setPeso(double peso) {
		this.peso = peso;
	}
	/**
	 * @return the pesoObjetivo
	 */
	public double getPesoObjetivo() {
		return pesoObjetivo;
	}
	/**
	 * @param pesoObjetivo the pesoObjetivo to set
	 */
	public void setPesoObjetivo(double pesoObjetivo) {
		this.pesoObjetivo = pesoObjetivo;
	}
	/**
	 * @return the altura
	 */
	public double getAltura() {
		return altura;
	}
	/**
	 * @param altura the altura to set
	 */
	public void setAltura(double altura) {
		this.altura = altura;
	}
	/**
	 * @return the idUnidadPeso
	 */
	public byte getIdUnidadPeso() {
		return idUnidadPeso;
	}
	/**
	 * @param idUnidadPeso the idUnidadPeso to set
	 */
	public void setIdUnidadPeso(byte idUnidadPeso) {
		this.idUnidadPeso = idUnidadPeso;
	}
	/**
	 * @return the idUnidadAltura
	 */
	public byte getIdUnidadAltura() {
		return idUnidadAltura;
	}
	/**
	 * @param idUnidadAltura the idUnidadAltura to set
	 */
	public void setIdUnidadAltura(byte idUnidadAltura) {
		this.idUnidadAltura = idUnidadAltura;
	}
	
}
