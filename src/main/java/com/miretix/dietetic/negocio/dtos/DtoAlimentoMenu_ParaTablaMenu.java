/*
 * Carries one food row of a menu table: the ids of the link, food, menu and unit, the quantity
 * with its unit abbreviation, type and time-of-day ids, and the food's name with energy, protein,
 * carbohydrate and fat values. Every field is only stored and returned by its getter and setter.
 * Nothing here checks, converts or computes values, so any total or unit conversion happens
 * outside this class.
 */
package com.miretix.dietetic.negocio.dtos;

/**DTO, para AlimentoMenu, Nos trae el nombre del alimento y la abreviatura de la unidad*/
public class DtoAlimentoMenu_ParaTablaMenu {
		
	/**
	 * Kept apart from idAlimentoMenu; the class sets up no relation between the two values.
	 */
	private Integer _id;
	private Integer idAlimentoMenu;
	private Integer idAlimento;
	private Integer idMenu;
	/**
	 * The value has no unit of its own; idUnidad and abreviaturaUnidadDeLaCantidad are separate
	 * fields set independently, so they can disagree.
	 */
	private Double cantidad;
	private Byte idUnidad;
	private String abreviaturaUnidadDeLaCantidad;
	/**
	 * A second abbreviation, distinct from the quantity's, that goes with aporteEnergia; the two
	 * are set separately.
	 */
	private String abreviaturaUnidadAporteEnergia;
	/**
	 * Primitive bytes, unlike the boxed fields, so an unset value reads as 0 instead of null.
	 */
	private byte idTipoElemento;
	private byte idMomentoDia;
	private String nombre;
	private Double aporteEnergia;
	private Double aporteProteinas;
	private Double aporteHidratos;
	private Double aporteGrasa;
	/**
	 * Boxed, so it stays null until set; unboxing getIndEliminado() in an if condition throws
	 * NullPointerException in that case.
	 */
	private Boolean indEliminado;
	
	/**GETTERS_AND_SETTERS*/
	public Integer get_id() {
		return _id;
	}
	public void set_id(Integer _id) {
		this._id = _id;
	}
	
	public Integer getIdAlimentoMenu() {
		return idAlimentoMenu;
	}
	public void setIdAlimentoMenu(Integer idAlimentoMenu) {
		this.idAlimentoMenu = idAlimentoMenu;
	}
	
	public Integer getIdAlimento() {
		return idAlimento;
	}
	public void setIdAlimento(Integer idAlimento) {
		this.idAlimento = idAlimento;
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
