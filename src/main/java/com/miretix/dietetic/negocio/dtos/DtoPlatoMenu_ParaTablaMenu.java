/*
 * Carries one plate row of a menu table: the ids of the link, plate, menu and unit, the quantity
 * with its abbreviation, type and time-of-day ids, the plate's name, and its energy, protein,
 * carbohydrate and fat values with the energy unit abbreviation. It mirrors the food row of the
 * menu table field for field, with plate ids in place of food ids. Values pass through getters and
 * setters unchanged.
 */
package com.miretix.dietetic.negocio.dtos;

/**DTO, para PlatoMenu, Nos trae el nombre del plato y la abreviatura de la unidad*/
public class DtoPlatoMenu_ParaTablaMenu {
		
	/**
	 * Stored apart from idPlatoMenu; the class does not relate the two.
	 */
	private Integer _id;
	private Integer idPlatoMenu;
	private Integer idPlato;
	private Integer idMenu;
	/**
	 * No unit of its own; idUnidad and abreviaturaUnidadDeLaCantidad are separate and unchecked
	 * against each other.
	 */
	private Double cantidad;
	private Byte idUnidad;
	private String abreviaturaUnidadDeLaCantidad;
	/**
	 * Applies to aporteEnergia, independent of the quantity's unit.
	 */
	private String abreviaturaUnidadAporteEnergia;
	/**
	 * Primitive bytes: 0 until set, never null.
	 */
	private byte idTipoElemento;
	private byte idMomentoDia;
	private String nombre;
	/**
	 * Boxed Doubles that stay null until set; summing them across rows needs a null check before
	 * unboxing.
	 */
	private Double aporteEnergia;
	private Double aporteProteinas;
	private Double aporteHidratos;
	private Double aporteGrasa;
	/**
	 * Boxed, so null until set; unboxing it in a condition throws NullPointerException then.
	 */
	private Boolean indEliminado;
	
	/**GETTERS_AND_SETTERS*/
	public Integer get_id() {
		return _id;
	}
	public void set_id(Integer _id) {
		this._id = _id;
	}
	
	public Integer getIdPlatoMenu() {
		return idPlatoMenu;
	}
	public void setIdPlatoMenu(Integer idPlatoMenu) {
		this.idPlatoMenu = idPlatoMenu;
	}
	
	public Integer getIdPlato() {
		return idPlato;
	}
	public void setIdPlato(Integer idPlato) {
		this.idPlato = idPlato;
	}
	
	public Integer getIdMenu() {
		return idMenu;
	}
	public void setIdMenu(Integer idMenu) {
		this.idMenu = idMenu;
	}
	
	public Double getCantidad() {
		return cantidad;
	}
	public void setCantidad(Double cantidad) {
		this.cantidad = cantidad;
	}
	
	public Byte getIdUnidad() {
		return idUnidad;
	}
	public void setIdUnidad(Byte idUnidad) {
		this.idUnidad = idUnidad;
	}
	
	public String getAbreviaturaUnidadDeLaCantidad() {
		return abreviaturaUnidadDeLaCantidad;
	}
	public void setAbreviaturaUnidadDeLaCantidad(String abreviaturaUnidadDeLaCantidad) {
		this.abreviaturaUnidadDeLaCantidad = abreviaturaUnidadDeLaCantidad;
	}

	public String getAbreviaturaUnidadAporteEnergia() {
		return abreviaturaUnidadAporteEnergia;
	}
	public void setAbreviaturaUnidadAporteEnergia(String abreviaturaUnidadAporteEnergia) {
		this.abreviaturaUnidadAporteEnergia = abreviaturaUnidadAporteEnergia;
	}
	
	public byte getIdTipoElemento() {
		return idTipoElemento;
	}
	public void setIdTipoElemento(byte idTipoElemento) {
		this.idTipoElemento = idTipoElemento;
	}
	
	public byte getIdMomentoDia() {
		return idMomentoDia;
	}
	public void setIdMomentoDia(byte idMomentoDia) {
		this.idMomentoDia = idMomentoDia;
	}
	
	public String getNombre() {
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	
	public Double getAporteEnergia() {
		return aporteEnergia;
	}
	public void setAporteEnergia(Double aporteEnergia) {
		this.aporteEnergia = aporteEnergia;
	}
	
	public Double getAporteProteinas() {
		return aporteProteinas;
	}
	public void setAporteProteinas(Double aporteProteinas) {
		this.aporteProteinas = aporteProteinas;
	}
	
	public Double getAporteHidratos() {
		return aporteHidratos;
	}
	public void setAporteHidratos(Double aporteHidratos) {
		this.aporteHidratos = aporteHidratos;
	}
	
	public Double getAporteGrasa() {
		return aporteGrasa;
	}
	public void setAporteGrasa(Double aporteGrasa) {
		this.aporteGrasa = aporteGrasa;
	}
		
	public Boolean getIndEliminado() {
		return indEliminado;
	}
	public void setIndEliminado(Boolean indEliminado) {
		this.indEliminado = indEliminado;
	}
}
