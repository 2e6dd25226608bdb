/*
 * Carries one result of the food search: the food's id, name and rating, plus one nutrient value
 * with its unit id and abbreviation. The nutrient id starts at the energy constant, so a row that
 * never calls setIdNutriente reports energy.
 */
package com.miretix.dietetic.negocio.dtos;

import com.miretix.dietetic.negocio.ConstantesDietetic;

/**DTO para el buscador de alimentos*/
public class DtoAlimento_ParaBuscadorDeAlimentos{
	
	private Integer _id;
	/**
	 * Primitive int, so it reads as 0 until set.
	 */
	private int idAlimentoNutriente;
	
	private Integer idAlimento;
	private String nombre;
	/**
	 * Boxed Long; null until set, so sorting or comparing by it needs a null check.
	 */
	private Long rating;

	/**
	 * The constant is taken when the object is built; setting null later replaces it and the
	 * getter then returns null.
	 */
	private Byte idNutriente = ConstantesDietetic.CTE_ENERGIA; //Por defecto, Energía
	private Double aporteNutriente;
	private Byte idUnidadNutriente;
	private String abreviaturaUnidadNutriente; 
	/**
	 * Plain int here, while the table DTOs store this id as byte, so copying it into them needs an
	 * explicit cast.
	 */
	private int idTipoElemento;

	/**GETTERS_AND_SETTERS*/
	public Integer get_id() {
		return _id;
	}
	public void set_id(Integer _id) {
		this._id = _id;
	}

	public Integer getIdAlimento() {
		return idAlimento;
	}
	public void setIdAlimento(Integer idAlimento) {
		this.idAlimento = idAlimento;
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
	
	public Byte getIdNutriente() {
		return idNutriente;
	}
	public void setIdNutriente(Byte idNutriente) {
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
}
