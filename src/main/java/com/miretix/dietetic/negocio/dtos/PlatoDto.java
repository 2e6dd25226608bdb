/*
 * Carries one dish with its row keys, owner, texts, servings count, shared, predefined and deleted
 * flags, and rating. It also holds the foods that make up the dish in two shapes: plain dish-food
 * entries and rows prepared for a dish table. A third list holds elements for a table view, and a
 * table maps a Byte key to a Double amount for the dish's nutrients. The collections start empty
 * and rating starts at 0.0, while the other fields start null. Getters return the stored
 * collections themselves and setters replace them, so mutating a returned list or table changes
 * this dish.
 */
package com.miretix.dietetic.negocio.dtos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Data transfer object (dto) de PLATO
 * 
 * Tablas principales: 
 * 
 * [dbo].[PLATO]
 * 
 * listaAlimentosPlatoDto es una lista de Dtos de Alimentos de un Plato
 * 
 */
public class PlatoDto implements Serializable{
	//--------------------------------------------------------------------------
	private static final long serialVersionUID = 4308560269275826065L;
	//--------------------------------------------------------------------------
	/*
		id de la fila que contiene el dato
		si != 0, es que ja se insertó en BD
	 */
	private Integer _id;
	//--------------------------------------------------------------------------
	private Integer idPlato;											//[idPlato] [int] IDENTITY(1,1) NOT NULL,

	private Integer idUsuarioPropietario;								//[idUsuarioPropietario] [int] NOT NULL,

	private String nombre;												//[nombre] [nvarchar](50) NULL,

	private String descripcion;							 				//[descripcion] [ntext] NULL,

	private String observaciones;						 				//[observaciones] [ntext] NULL,

	/**
	 * Nullable, as its column is. As a Byte it holds at most 127.
	 */
	private Byte elaboradoParaNumPersonas;				 				//[elaboradoParaNumPersonas] [tinyint] NULL,
	
	private Boolean indCompartido;										//[indCompartido] [bit] NOT NULL,

	private Boolean indPredefinido;										//[indPredefinido] [bit] NOT NULL,

	/**
	 * Defaults to 0.0f, so a dish built without setRating reports 0.0 rather than null. Calling
	 * setRating(null) still stores null.
	 */
	private Float rating = 0.0f;										//[rating] [real] NULL,

	private Boolean indEliminado;										//[indEliminado] [bit] NOT NULL,
	
	/**
	 * listaAlimentosPlatoDto and listaAlimentosPlatoParaTablaDto are independent: nothing in this
	 * class derives one from the other or keeps them the same size.
	 */
	private List<AlimentoPlatoDto> listaAlimentosPlatoDto = new ArrayList<AlimentoPlatoDto>(0);
	
	private List<DtoAlimentoPlato_ParaTablaPlato> listaAlimentosPlatoParaTablaDto = new ArrayList<DtoAlimentoPlato_ParaTablaPlato>(0);
	private List<DtoElemento_ParaTabla> listaElementosDto = new ArrayList<DtoElemento_ParaTabla>(0);

	/**
	 * Hashtable rejects null keys and values, so a put with a null amount throws
	 * NullPointerException, and a get on an absent key returns null. Its Byte key type matches
	 * idNutriente in NutrienteDto.
	 */
	private Hashtable<Byte, Double> hashNutrientesPlato = new Hashtable<Byte, Double>(0);
	//--------------------------------------------------------------------------

	@Override
	public String toString() {
		// Also appends listaAlimentosPlatoDto through its own toString, so the output grows with
		// the number of foods and depends on AlimentoPlatoDto's toString. The other two lists and
		// the nutrient table are left out. If that list was set to null, this call throws
		// NullPointerException.
		StringBuffer sb = new StringBuffer();
		
		sb.append("PlatoDto[");
		sb.append("+_id:"+this._id);
		sb.append("+idPlato:"+this.idPlato);
		sb.append("+nombre:"+this.nombre);
		sb.append("+descripcion:"+this.descripcion);
		sb.append("+observaciones:"+this.observaciones);
		sb.append("+idUsuarioPropietario:"+this.idUsuarioPropietario);
		sb.append("+elaboradoParaNumPersonas:"+this.elaboradoParaNumPersonas);
		sb.append("+indCompartido:"+this.indCompartido);
		sb.append("+indPredefinido:"+this.indPredefinido);
		sb.append("+rating:"+this.rating);
		sb.append("+indEliminado:"+this.indEliminado);
		sb.append("+listaAlimentosPlatoDto:"+this.listaAlimentosPlatoDto.toString());
		sb.append("]");
		
		return sb.toString();
	}

	//--------------------------------------------------------------------------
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

	public Integer getIdUsuarioPropietario() {
		return idUsuarioPropietario;
	}

	public void setIdUsuarioPropietario(Integer idUsuarioPropietario) {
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

	public Byte getElaboradoParaNumPersonas() {
		return elaboradoParaNumPersonas;
	}

	/**
	 * Stores the value as given; nothing here checks that it is positive.
	 */
	public void setElaboradoParaNumPersonas(Byte elaboradoParaNumPersonas) {
		this.elaboradoParaNumPersonas = elaboradoParaNumPersonas;
	}

	public Boolean getIndCompartido() {
		return indCompartido;
	}

	public void setIndCompartido(Boolean indCompartido) {
		this.indCompartido = indCompartido;
	}

	public Boolean getIndPredefinido() {
		return indPredefinido;
	}

	public void setIndPredefinido(Boolean indPredefinido) {
		this.indPredefinido = indPredefinido;
	}

	public Float getRating() {
		return rating;
	}

	public void setRating(Float rating) {
		this.rating = rating;
	}

	public Boolean getIndEliminado() {
		return indEliminado;
	}

	public void setIndEliminado(Boolean indEliminado) {
		this.indEliminado = indEliminado;
	}

	/**
	 * Returns the stored list, not a copy, so adding foods through it changes this dish and what
	 * toString prints.
	 */
	public List<AlimentoPlatoDto> getListaAlimentosPlatoDto() {
		return listaAlimentosPlatoDto;
	}

	public void setListaAlimentosPlatoDto(
			List<AlimentoPlatoDto> listaAlimentosPlatoDto) {
		this.listaAlimentosPlatoDto = listaAlimentosPlatoDto;
	}

	public List<DtoAlimentoPlato_ParaTablaPlato> getListaAlimentosPlatoParaTablaDto() {
		return listaAlimentosPlatoParaTablaDto;
	}

	public void setListaAlimentosPlatoParaTablaDto(
			List<DtoAlimentoPlato_ParaTablaPlato> listaAlimentosPlatoParaTablaDto) {
		this.listaAlimentosPlatoParaTablaDto = listaAlimentosPlatoParaTablaDto;
	}

	public Hashtable<Byte, Double> getHashNutrientesPlato() {
		return hashNutrientesPlato;
	}

	/**
	 * Replaces the table reference; setting null makes getHashNutrientesPlato return null.
	 */
	public void setHashNutrientesPlato(Hashtable<Byte, Double> hashNutrientesPlato) {
		this.hashNutrientesPlato = hashNutrientesPlato;
	}

	public List<DtoElemento_ParaTabla> getListaElementosDto() {
		return listaElementosDto;
	}

	public void setListaElementosDto(
			List<DtoElemento_ParaTabla> listaElementosDto) {
		this.listaElementosDto = listaElementosDto;
	}
}
