package com.miretix.dietetic.negocio.dtos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Carries one menu between layers: its row keys, owner id, texts, the predefined, shared and
 * deleted flags, and a rating. It also holds three lists of related items: dishes in the menu,
 * foods in the menu, and elements prepared for a table view. The scalar fields start null while
 * the three lists start empty, so callers can add to a list without first setting it. The getters
 * hand out the stored list objects and the setters replace them, so a list is shared with whoever
 * supplied or fetched it. toString reports the scalar fields but not the lists.
 */
public class MenuDto implements Serializable{
	//--------------------------------------------------------------------------
	private static final long serialVersionUID = 6872184892988431610L;
	//--------------------------------------------------------------------------
	/*
		id de la fila que contiene el dato
		si != 0, es que ja se insertó en BD
	 */
	private Integer _id;
	//--------------------------------------------------------------------------
	private Integer idMenu;												 //[idMenu] [int] IDENTITY(1,1) NOT NULL,

	private Integer idUsuarioPropietario;								 //[idUsuarioPropietario] [int] NOT NULL,

	private String nombre;												 //[nombre] [nvarchar](50) NULL,

	private String descripcion;							 				 //[descripcion] [ntext] NULL,

	private String observaciones;										 //[observaciones] [ntext] NULL,

	private Boolean indPredefinido;										 //[indPredefinido] [bit] NOT NULL,
	
	private Boolean indCompartido;										 //[indCompartido] [bit] NOT NULL,

	/**
	 * Starts null, unlike PlatoDto whose rating starts at 0.0f, so callers must handle a missing
	 * rating.
	 */
	private Float rating;												 //[rating] [real] NULL,

	private Boolean indEliminado;										 //[indEliminado] [bit] NOT NULL
	
	/**
	 * The three lists start empty rather than null, so a caller can add items straight away.
	 * Capacity 0 means no backing array is allocated until the first add.
	 */
	private List<PlatoMenuDto> listaPlatosMenuDto = new ArrayList<PlatoMenuDto>(0);
	private List<AlimentoMenuDto> listaAlimentosMenuDto = new ArrayList<AlimentoMenuDto>(0);
	private List<DtoElemento_ParaTabla> listaElementosDto = new ArrayList<DtoElemento_ParaTabla>(0);
	//--------------------------------------------------------------------------

	@Override
	public String toString() {
		// Appends the scalar fields in a fixed order, each as '+name:value', and leaves out all
		// three lists. An unset owner prints as '+idUsuarioPropietario:null'.
		StringBuffer out = new StringBuffer();
		out.append("MenuDto[");
		
		out.append("+_id:"+this._id);
		out.append("+idMenu:"+this.idMenu);
		out.append("+nombre:"+this.nombre);
		out.append("+descripcion:"+this.descripcion);
		out.append("+observaciones:"+this.observaciones);
		
		out.append("+idUsuarioPropietario:"+this.idUsuarioPropietario);
		out.append("+indPredefinido:"+this.indPredefinido);
		out.append("+indCompartido:"+this.indCompartido);
		out.append("+rating:"+this.rating);
		out.append("+indEliminado:"+this.indEliminado);
		
		out.append("]");
		return out.toString();
	}
	
    //--------------------------------------------------------------------------
	public Integer get_id() {
		return _id;
	}

	public void set_id(Integer _id) {
		this._id = _id;
	}

	public Integer getIdMenu() {
		return idMenu;
	}

	public void setIdMenu(Integer idMenu) {
		this.idMenu = idMenu;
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

	public Boolean getIndPredefinido() {
		return indPredefinido;
	}

	public void setIndPredefinido(Boolean indPredefinido) {
		this.indPredefinido = indPredefinido;
	}

	public Boolean getIndCompartido() {
		return indCompartido;
	}

	public void setIndCompartido(Boolean indCompartido) {
		this.indCompartido = indCompartido;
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

	public List<PlatoMenuDto> getListaPlatosMenuDto() {
		// Returns the stored list itself, not a copy, so adding to it changes this menu's dishes.
		return listaPlatosMenuDto;
	}

	public void setListaPlatosMenuDto(List<PlatoMenuDto> listaPlatosMenuDto) {
		// Keeps the reference as given. Passing null replaces the empty default, and later
		// getListaPlatosMenuDto calls return null. The other two list setters behave the same way.
		this.listaPlatosMenuDto = listaPlatosMenuDto;
	}

	public List<AlimentoMenuDto> getListaAlimentosMenuDto() {
		return listaAlimentosMenuDto;
	}

	public void setListaAlimentosMenuDto(
			List<AlimentoMenuDto> listaAlimentosMenuDto) {
		this.listaAlimentosMenuDto = listaAlimentosMenuDto;
	}

	public List<DtoElemento_ParaTabla> getListaElementosDto() {
		return listaElementosDto;
	}

	public void setListaElementosDto(
			List<DtoElemento_ParaTabla> listaElementosDto) {
		this.listaElementosDto = listaElementosDto;
	}
}
