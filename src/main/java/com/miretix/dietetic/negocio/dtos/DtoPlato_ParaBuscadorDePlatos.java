/*
 * Carries one result of the plate search: the plate id, name and rating, one nutrient value with
 * unit id and abbreviation, and type and time-of-day ids. The nutrient id starts at the energy
 * constant, so a row left without setIdNutriente reports energy.
 */
package com.miretix.dietetic.negocio.dtos;

import com.miretix.dietetic.negocio.ConstantesDietetic;

/**DTO para el buscador de platos*/
public class DtoPlato_ParaBuscadorDePlatos{
	
	private Integer _id;
	
	private Integer idPlato;
	private String nombre;
	/**
	 * Boxed Long; null until set.
	 */
	private Long rating;
	
	/**
	 * Primitive int, so it can never be null, unlike the Byte nutrient id of the food search DTO.
	 */
	private int idNutriente = ConstantesDietetic.CTE_ENERGIA; //Por defecto, Energía
	private Double aporteNutriente;
	/**
	 * Boxed, so null until set, while the nutrient id above always has a value.
	 */
	private Byte idUnidadNutriente;
	private String abreviaturaUnidadNutriente; 
	/**
	 * Both ids are int here, while the table DTOs hold them as byte; copying into those needs an
	 * explicit cast, which wraps values above 127, e.g. 200 becomes -56.
	 */
	private int idTipoElemento;
	private int idMomentoDia;
	

	/**GETTERS_AND_SETTERS*/
	public Integer get_id() {
		return _id;
	}
	public void set_id(Integer _id) {
		this._id = _id;
	}

	public Integer getIdPlato() {
		return idPlato;
	}
	public void setIdPlato(Integer idPlato) {
		this.idPlato = idPlato;
	}

	public String getNombre() {
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public Long getRating() {
		return rating;
	}
	public void setRating(Long rating) {
		this.rating = rating;
	}

	public int getIdNutriente() {
		return idNutriente;
	}
	public void setIdNutriente(int idNutriente) {
		this.idNutriente = idNutriente;
	}

	public Double getAporteNutriente() {
		return aporteNutriente;
	}
	public void setAporteNutriente(Double aporteNutriente) {
		this.aporteNutriente = aporteNutriente;
	}

	public Byte getIdUnidadNutriente() {
		return idUnidadNutriente;
	}
	public void setIdUnidadNutriente(Byte idUnidadNutriente) {
		this.idUnidadNutriente = idUnidadNutriente;
	}

	public String getAbreviaturaUnidadNutriente() {
		return abreviaturaUnidadNutriente;
	}
	public void setAbreviaturaUnidadNutriente(String abreviaturaUnidadNutriente) {
		this.abreviaturaUnidadNutriente = abreviaturaUnidadNutriente;
	}

	public int getIdTipoElemento() {
		return idTipoElemento;
	}
	public void setIdTipoElemento(int idTipoElemento) {
		this.idTipoElemento = idTipoElemento;
	}
	
	public int getIdMomentoDia() {
		return idMomentoDia;
	}
	public void setIdMomentoDia(int idMomentoDia) {
		this.idMomentoDia = idMomentoDia;
	}
}
