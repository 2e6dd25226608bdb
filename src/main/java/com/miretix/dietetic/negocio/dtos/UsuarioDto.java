/*
 * Holds one user's profile as a serializable bean: row keys, birth date, sex flag, alias,
 * activity-level and goal ids, registration email and password, current and target weight, height,
 * and unit ids for weight and height. Every field is a nullable wrapper, matching the columns.
 * Nothing here checks or converts a value, so a measurement and its unit id only make sense as
 * stored together. toString lists all fields except password.
 */
package com.miretix.dietetic.negocio.dtos;

import java.io.Serializable;
import java.util.Date;

/**
 * Data transfer object (dto) de Usuario
 * 
 * Tablas principales: 
 * 
 * [dbo].[USUARIO] 
 * 
 */
public class UsuarioDto implements Serializable{
	//----------------------------------------------------------------------------
	private static final long serialVersionUID = 4561787957762852613L;
	//----------------------------------------------------------------------------
	/*
	id de la fila que contiene el dato
	si != 0, es que ja se insertó en BD
	 */
	private Integer _id;
	//----------------------------------------------------------------------------
	//atributos que forman la clave primaria
	private Integer idUsuario;						//[idUsuario] [int] IDENTITY(1,1) NOT NULL,

	/**
	 * Date is mutable, and the setter stores the reference it receives, so changing that Date
	 * later also changes this user's birth date. The getter hands out the same object.
	 */
	private Date fechaNacimiento;					//[fechaNacimiento] [date] NULL,

	/**
	 * Has three states: true, false, or null when not recorded.
	 */
	private Boolean indSexoFemenino;				//[indSexoFemenino] [bit] NULL,

	private String alias;							//[alias] [nvarchar](50) NULL,

	/**
	 * idNivelActividad and idObjetivo are Byte ids and are null when the column holds NULL.
	 */
	private Byte idNivelActividad;					//[idNivelActividad] [tinyint] NULL,

	private String correoRegistro;					//[correoRegistro] [varchar](50) NULL,

	/**
	 * toString leaves this field out, so printing or logging the object does not show it.
	 */
	private String password;						//[password] [varchar](255) NULL,

	private Byte idObjetivo;						//[idObjetivo] [tinyint] NULL,

	/**
	 * peso, pesoObjetivo and altura carry no unit themselves; idUnidadPeso and idUnidadAltura give
	 * it. Changing a value to another unit therefore means changing the matching id as well. Their
	 * columns are decimal(5,3), which hold at most 99.999.
	 */
	private Double peso;								//[peso] [decimal](5, 3) NULL,

	private Double pesoObjetivo;					//[pesoObjetivo] [decimal](5, 3) NULL,

	private Double altura;							//[altura] [decimal](5, 3) NULL,

	private Byte idUnidadPeso;						//[idUnidadPeso] [tinyint] NULL,

	private Byte idUnidadAltura;					//[idUnidadAltura] [tinyint] NULL
	//----------------------------------------------------------------------------
	@Override
	public String toString() {
		// Prints every field except password as '+name:value', e.g. '+peso:70.5+pesoObjetivo:null'
		// when no target weight is set.
		StringBuffer sb = new StringBuffer();
		
		sb.append("UsuarioDto[");
		sb.append("+_id:"+this._id);
		sb.append("+idUsuario:"+this.idUsuario);
		sb.append("+alias:"+this.alias);
		sb.append("+indSexoFemenino:"+this.indSexoFemenino);
		sb.append("+fechaNacimiento:"+this.fechaNacimiento);
		sb.append("+idNivelActividad:"+this.idNivelActividad);
		sb.append("+correoRegistro:"+this.correoRegistro);
		sb.append("+idObjetivo:"+this.idObjetivo);
		sb.append("+peso:"+this.peso);
		sb.append("+pesoObjetivo:"+this.pesoObjetivo);
		sb.append("+altura:"+this.altura);
		sb.append("+idUnidadPeso:"+this.idUnidadPeso);
		sb.append("+idUnidadAltura:"+this.idUnidadAltura);
		sb.append("]");
		
		return sb.toString();
	}
	
	//----------------------------------------------------------------------------
	public Integer get_id() {
		return _id;
	}

	public void set_id(Integer _id) {
		this._id = _id;
	}

	public Integer getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Integer idUsuario) {
		this.idUsuario = idUsuario;
	}

	public Date getFechaNacimiento() {
		return fechaNacimiento;
	}

	public void setFechaNacimiento(Date fechaNacimiento) {
		this.fechaNacimiento = fechaNacimiento;
	}

	public Boolean getIndSexoFemenino() {
		return indSexoFemenino;
	}

	public void setIndSexoFemenino(Boolean indSexoFemenino) {
		this.indSexoFemenino = indSexoFemenino;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public Byte getIdNivelActividad() {
		return idNivelActividad;
	}

	public void setIdNivelActividad(Byte idNivelActividad) {
		this.idNivelActividad = idNivelActividad;
	}

	public String getCorreoRegistro() {
		return correoRegistro;
	}

	public void setCorreoRegistro(String correoRegistro) {
		this.correoRegistro = correoRegistro;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Byte getIdObjetivo() {
		return idObjetivo;
	}

	public void setIdObjetivo(Byte idObjetivo) {
		this.idObjetivo = idObjetivo;
	}

	public Double getPeso() {
		return peso;
	}

	public void setPeso(Double peso) {
		this.peso = peso;
	}

	public Double getPesoObjetivo() {
		return pesoObjetivo;
	}

	public void setPesoObjetivo(Double pesoObjetivo) {
		this.pesoObjetivo = pesoObjetivo;
	}

	public Double getAltura() {
		return altura;
	}

	public void setAltura(Double altura) {
		this.altura = altura;
	}

	public Byte getIdUnidadPeso() {
		return idUnidadPeso;
	}

	public void setIdUnidadPeso(Byte idUnidadPeso) {
		this.idUnidadPeso = idUnidadPeso;
	}

	public Byte getIdUnidadAltura() {
		return idUnidadAltura;
	}

	public void setIdUnidadAltura(Byte idUnidadAltura) {
		this.idUnidadAltura = idUnidadAltura;
	}
}
