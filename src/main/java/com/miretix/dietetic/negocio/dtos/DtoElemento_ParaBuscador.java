/*
 * Carries one result of the generic element search: a single id, name and rating, plus an energy
 * value with unit id and abbreviation and a nutrient id that defaults to the energy constant.
 * Fields are stored and returned unchanged.
 */
package com.miretix.dietetic.negocio.dtos;

import com.miretix.dietetic.negocio.ConstantesDietetic;

/**DTO para el buscador de elementos*/
public class DtoElemento_ParaBuscador{
	
	private Integer _id;
	
	/**
	 * Kept apart from _id; the class does not relate the two.
	 */
	private Integer id;
	private String nombre;
	/**
	 * Boxed Long, null until set.
	 */
	private Long rating;
	
	/**
	 * Primitive int with the constant as default, unlike the Byte field in the food search DTO, so
	 * it can never be null.
	 */
	private int idNutriente= ConstantesDietetic.CTE_ENERGIA; //Por defecto, Energía
	/**
	 * Reads as 0 until set.
	 */
	private int idAlimentoNutriente;
	private Double aporteEnergia;
	private Byte idUnidad;
	private String abreviaturaUnidadEnergia; 
	/**
	 * Reads as 0 until set.
	 */
	private int idTipoElemento;

	/**GETTERS_AND_SETTERS*/
	public Integer get_id() {
		return _id;
	}
	public void set_id(Integer _id) {
		this._id = _id;
	}

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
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

	public int getIdAlimentoNutriente() {
		return idAlimentoNutriente;
	}
	public void setIdAlimentoNutriente(int idAlimentoNutriente) {
		this.idAlimentoNutriente = idAlimentoNutriente;
	}
	
	public int getIdNutriente() {
		return idNutriente;
	}
	public void setIdNutriente(int idNutriente) {
		this.idNutriente = idNutriente;
	}

	public Double getAporteEnergia() {
		return aporteEnergia;
	}
	public void setAporteEnergia(Double aporteEnergia) {
		this.aporteEnergia = aporteEnergia;
	}
	
	public Byte getIdUnidad() {
		return idUnidad;
	}
	public void setIdUnidad(Byte idUnidad) {
		this.idUnidad = idUnidad;
	}

	public String getAbreviaturaUnidadEnergia() {
		return abreviaturaUnidadEnergia;
	}
	public void setAbreviaturaUnidadEnergia(String abreviaturaUnidadEnergia) {
		this.abreviaturaUnidadEnergia = abreviaturaUnidadEnergia;
	}
	
	public int getIdTipoElemento() {
		return idTipoElemento;
	}
	public void setIdTipoElemento(int idTipoElemento) {
		this.idTipoElemento = idTipoElemento;
	}
}
