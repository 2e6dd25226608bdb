/*
 * Holds one weight-history entry as a serializable bean: a row key, the owning user id, a date, a
 * weight and its unit id, plus a last weight and its date that carry no column note. Values go in
 * through the setters and come back through the getters unchanged. Nothing converts or checks
 * them, so each field stays null until it is set.
 */
package com.miretix.dietetic.negocio.dtos;

import java.io.Serializable;
import java.util.Date;

/**
 * Data transfer object (dto) del datatype HISTORICO_PESO
 * 
 * Tabla principal: [dbo].[HISTORICO_PESO] 
 * 
 */
public class HistoricoPesoDto implements Serializable{
	private static final long serialVersionUID = 4599400434406774597L;
	//--------------------------------------------------------------------------
	//atributos que forman la clave primaria
	private Integer _id;					
	private Integer idHistoricoPeso;										//[idHistoricoPeso] [int] IDENTITY(1,1) NOT NULL,

	private Integer idUsuario;												//[idUsuario] [int] NOT NULL,

	private Date fecha;														//[fecha] [date] NOT NULL,

	/**
	 * The column note gives decimal(5,3), which holds at most 99.999, while a Double here has no
	 * such limit.
	 */
	private Double peso;													//[peso] [decimal](5, 3) NOT NULL,

	private Byte idUnidadPeso;												//[idUnidadPeso] [tinyint] NOT NULL,

	/**
	 * In this class, ultimoPeso and fechaUltimoPeso are read and written only through their own
	 * accessors.
	 */
	private Double ultimoPeso;
	private Date fechaUltimoPeso;
	//--------------------------------------------------------------------------
	
	@Override
	public String toString() {
		// Each field is prefixed with '+name:' and a null field prints as null, e.g.
		// 'HistoricoPesoDto[+_id:3+idHistoricoPeso:3+...]'. fechaUltimoPeso is not included in the
		// output.
		return "HistoricoPesoDto["+
				"+_id:"+_id+
				"+idHistoricoPeso:"+idHistoricoPeso+
				"+idUsuario:"+idUsuario+
				"+fecha:"+fecha+
				"+peso:"+peso+
				"+idUnidadPeso:"+idUnidadPeso+
				"+ultimoPeso:"+ultimoPeso+
				"]";
	}
	
	//--------------------------------------------------------------------------
	public Integer get_id() {
		return _id;
	}

	public void set_id(Integer _id) {
		this._id = _id;
	}

	public Integer getIdHistoricoPeso() {
		return idHistoricoPeso;
	}

	public void setIdHistoricoPeso(Integer idHistoricoPeso) {
		this.idHistoricoPeso = idHistoricoPeso;
	}

	public Integer getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Integer idUsuario) {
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

	public Double getUltimoPeso() {
		return ultimoPeso;
	}

	public void setUltimoPeso(Double ultimoPeso) {
		this.ultimoPeso = ultimoPeso;
	}

	public Date getFechaUltimoPeso() {
		return fechaUltimoPeso;
	}

	public void setFechaUltimoPeso(Date fechaUltimoPeso) {
		this.fechaUltimoPeso = fechaUltimoPeso;
	}
}
